package telronor;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;

/**
 * Background sweeper: drops finished upload threads and completed progress gauges every 3 seconds.
 */
public class UpdateUploads extends Thread{    
    private volatile boolean running = true;
    private int afterTerminateCycles = 5;

    public synchronized void run() {        
        Update();
    }

    public void start(){
        Thread t = new Thread(this);
        try{
            t.start();
        }catch(Exception e){}
    }

    private void Update() {
        // After terminate() a few more cycles run so finished uploads still get cleaned up
        while (afterTerminateCycles > 0) {
            if (!running) afterTerminateCycles--;
            // After a removal, --i rechecks the same index, because the next element has shifted
            // into it.
            for(int i = 0; i < TelroNor.uploadThreads.size(); i++){
                if(!((UploadImage)TelroNor.uploadThreads.elementAt(i)).isAlive()){
                    TelroNor.uploadThreads.removeElementAt(i);
                    --i;
                }
            }
            for(int i = 0; i < TelroNor.movementSensorUploadThreads.size(); i++){
                if(!((UploadImage)TelroNor.movementSensorUploadThreads.elementAt(i)).isAlive()){
                    TelroNor.movementSensorUploadThreads.removeElementAt(i);
                    --i;
                }
            }
            for(int i = 0; i < TelroNor.mainForm.size(); i++){
                Item item = TelroNor.mainForm.get(i);
                // Exact class match, so Gauge subclasses are never removed.
                if(item.getClass() == Gauge.class){
                    Gauge g = (Gauge) item;
                    // UploadImage.run sets a gauge to its maximum when it ends, which marks that
                    // gauge for removal here.
                    if(g.getValue() == g.getMaxValue()){
                        TelroNor.mainForm.delete(i);
                        --i;
                        System.gc();
                    }
                }
            }            
            try{
                Thread.currentThread().sleep(3000);
            }catch(Exception e){}            
        }
    }
        
    public void terminate(){
        running = false;
    }    
}
