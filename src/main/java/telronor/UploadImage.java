package telronor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Gauge;

/**
 * Uploads one image in chunks of max_part_size bytes. All chunks share one random file id, and the
 * last chunk carries the finish flag.
 */
public class UploadImage extends Thread{
    private byte[] image_data;    
    private int max_part_size = 1800; // bytes per request
    private int max_tries = 3; 
    
    private String current_image_id;
    private Random random = new Random();
    private Gauge gauge = null;
    private int differences = 0;       
    
    private volatile boolean running = true;

    public UploadImage(byte[] image, Gauge g){        
        current_image_id = GetRandomString();
        image_data = image;
        gauge = g;
    }    
    
    private int Upload(){
        int result = 1;
        // There are n full parts plus one remainder part. For 4000 bytes, n=2 and the parts are
        // 1800, 1800 and 400. For 3600 bytes, the last part is empty but still sends the finish
        // flag.
        int n = image_data.length / max_part_size;        
        boolean last = false;
        for(int i = 0; i < n + 1 && running; i++){
            int part_size = max_part_size;
            
            if(i >= n) {
                part_size = image_data.length - n * max_part_size;
                last = true;
            }
            
            byte[] part = new byte[part_size];
            for(int j = 0 ; j < part_size; j++){
                int k = i * max_part_size + j;
                part[j] = image_data[k];
            }
            boolean success = false;
            int tries = 0;
            // Up to max_tries attempts per part. tries++ < 3 allows attempts with tries 0, 1 and
            // 2.
            while(!success && tries++ < max_tries && running){
                success = UploadPart(part,last); 
            }            
            // One part failing every attempt aborts the whole image with result 0.
            if(!success) return 0;
            
            // Gauge units are bytes: after part i it shows the offset where that part started.
            gauge.setValue(i * max_part_size);            
        }        
        return result;
    }    
    
    private boolean UploadPart(byte[] data, boolean last){       
        
        HttpConnection hc = null;
        DataOutputStream dis = null;
        InputStream is = null;
        int responseCode;        
        String response = "";        
        
        try{
            // f_id ties the parts together, f=1 marks the last part, and d is sent only when
            // differences is positive.
            hc = (HttpConnection) Connector.open("http://" + TelroNor.res.GetWebSite() + "/up.html?h=" + TelroNor.settings.userHash + "&f_id=" +current_image_id +"&c="+TelroNor.camera.GetCameraNumber() + (last ? "&f=1" : "") + ((differences > 0) ? ("&d="+differences):""));                        
            hc.setRequestMethod("POST");           
            hc.setRequestProperty("User-Agent", "Telronor.com Midlet");       
            hc.setRequestProperty("Content-Type","application/octet-stream");
            hc.setRequestProperty("Content-Length", Integer.toString(data.length));           
            dis = new DataOutputStream(hc.openDataOutputStream());                               
            dis.write(data);                        
            // The status is read before the output stream closes. A non-200 reply whose body
            // cannot be opened ends in the IOException branch.
            responseCode = hc.getResponseCode();            
            dis.close();
            is = hc.openInputStream();           
            int ch;
            while ((ch = is.read()) != -1) {
                response = response + (char)ch; 
            }                                    
            is.close();
            is = null;            
            if(hc != null)
                hc.close();
        }catch(IOException ioe){            
            try{ if(dis != null) dis.close(); }catch(IOException e){}
            try{ if(is != null) is.close(); }catch(IOException e){}
            try{ if(hc != null) hc.close(); }catch(IOException e){}
            dis = null;
            System.gc();
            return false;
        }
        
        System.gc();                                   
        
        // Order matters. A login error wins over everything. uploadOk is accepted before the
        // finish checks, so even a last part succeeds on it. A last part with neither finish
        // marker fails. Otherwise HTTP 200 decides.
        if(response.indexOf(Resources.loginError) > -1){
            TelroNor.mainFormErrorStatus.setText(TelroNor.res.getString(Resources.ID_ERROR_LOGIN_FAIL));
            TelroNor.StopCapture();
            Alert alert = new Alert(TelroNor.res.getString(Resources.ID_ERROR_TITLE_ACCOUNT), TelroNor.res.getString(Resources.ID_ERROR_LOGIN_FAIL), null, AlertType.ERROR);
                        alert.setTimeout(Alert.FOREVER);                
            TelroNor.display.setCurrent(alert, TelroNor.mainForm);
            return false;
        }else if((response.indexOf(Resources.uploadOk) > -1 )){
            return true;
        }else if((response.indexOf(Resources.uploadFinishError) > -1 )){            
            return  false;
        }else if((response.indexOf(Resources.uploadFinishOk) == -1 ) && last){
            // the last part must be confirmed as finished
            return false;
        } else if (responseCode == 200){     
            return true;
        }
        return false;
    }    
    
    public synchronized void run(){         
        // With no image data, this only animates the gauge through 0..10, 1–2 seconds per step,
        // and ends early on terminate().
        if(image_data == null){
            // Для картинки движения периодически апдейтим полосу прогресса
            for(int j = 0; j <= 10; j++){
                try{
                    gauge.setValue(j);
                    Thread.currentThread().sleep(1000 + random.nextInt(1000));
                }catch(Exception e){}
                
                if(!running){
                    gauge.setValue(gauge.getMaxValue());                    
                    return;
                }
            }                            
            return;
        }
        
        int result = Upload();
        // Set to the maximum whatever the result, so UpdateUploads removes the gauge.
        gauge.setValue(gauge.getMaxValue()); 
        if(result == 1){
            TelroNor.uploadSuccessCount++;
            TelroNor.mainFormUploadCountStatus.setText(Integer.toString(TelroNor.uploadSuccessCount));            
            TelroNor.settings.lastConnectionDate = new Date();            
        }else{
            TelroNor.uploadErrorCount++;
            // The shown error count is upload errors plus command errors.
            TelroNor.mainFormErrorCountStatus.setText(Integer.toString(TelroNor.uploadErrorCount + TelroNor.readCommandErrorCount));
        }
    }
    
    /**
     * 15 characters, each from 0–9 or A–Z: codes 0–9 become digits and 10–35 become letters.
     */
    private String GetRandomString(){
        int code = 0;
        int max = 36;
        String result = "";
        for(int i = 0; i < 15; i++){
            code = Math.abs(random.nextInt()) % max;
            if(code < 10){
                result = result +  (char)( 48 + code);                
            }else{
                result = result + (char)(65  + code - 10);
            }
        }
        return result;
    }
    public void SetDifferences(int d){
        differences = d;
    }               
    public void terminate(){
        running = false;
    }
}
