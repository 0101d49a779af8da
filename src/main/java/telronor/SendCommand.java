package telronor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Runs as a Runnable on a separate Thread started in start(), so this object's own thread is never
 * started.
 */
public class SendCommand extends Thread{
    WGCommand command;     
        
    public SendCommand(WGCommand command){        
        this.command = command;
    }    
   
    /**
     * Synchronized on this object, so two runs of one command never overlap; the result of Send()
     * is dropped.
     */
    public synchronized void run(){
        Send();
    }

    public void start(){
        Thread t = new Thread(this);
        try{
            t.start();
        }catch(Exception e){}
    }
      
    /**
     * Posts the command reply and returns true only for HTTP 200 with no login-error marker in the
     * body; a non-200 status or an IOException adds to readCommandErrorCount.
     */
    private boolean Send(){  
        HttpConnection hc = null;
        DataOutputStream dis = null;
        InputStream is = null;
        boolean result = false;
                
        String response = "";
        String post_str = command.GetPostStr(); 
        try{  
            // The user hash and camera number go in the query string; the command fields go in the
            // POST body.
            hc = (HttpConnection) Connector.open("http://"+ TelroNor.res.GetWebSite() +"/command.html?h="+TelroNor.settings.userHash+"&c="+TelroNor.camera.GetCameraNumber());                        
            hc.setRequestMethod("POST");            
            hc.setRequestProperty("User-Agent", "Telronor.com Midlet");       
            hc.setRequestProperty("content-type","application/x-www-form-urlencoded");
            hc.setRequestProperty("Content-Length", Integer.toString(post_str.length()));
            dis = new DataOutputStream(hc.openDataOutputStream());                               
            dis.write(post_str.getBytes(), 0, post_str.length());                                            
            dis.close();
            if(hc.getResponseCode() == 200){
                is = hc.openInputStream();
                int ch;
                while ((ch = is.read()) != -1) {
                    // Each byte becomes one char, so marker matching assumes single-byte text.
                    response = response + (char)ch; 
                }
                
                is.close();
                is = null;
                // A login error stops capture and shows an alert that stays until the user
                // dismisses it.
                if(response.indexOf(Resources.loginError) > -1){
                    TelroNor.mainFormErrorStatus.setText(TelroNor.res.getString(Resources.ID_ERROR_LOGIN_FAIL));                    
                    Alert alert = new Alert(TelroNor.res.getString(Resources.ID_ERROR_TITLE_ACCOUNT), TelroNor.res.getString(Resources.ID_ERROR_LOGIN_FAIL), null,AlertType.ERROR);
                        alert.setTimeout(Alert.FOREVER);                
                    TelroNor.display.setCurrent(alert, TelroNor.mainForm);
                    TelroNor.StopCapture();
                }else{                    
                    result = true;
                }
                                
            }else{                
                TelroNor.readCommandErrorCount++;
            }
            if(hc != null)
                hc.close();
        }catch(IOException ioe){  
            // Each close has its own try, so one failing close still lets the others run.
            try{ if(dis != null) dis.close(); }catch(IOException e){}
            try{ if(is != null) is.close(); }catch(IOException e){}
            try{ if(hc != null) hc.close(); }catch(IOException e){}
            TelroNor.readCommandErrorCount++;
            dis = null;
            System.gc();
        }
        return result;
    }
}
