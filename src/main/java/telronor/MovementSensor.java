package telronor;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;

// detects movement by comparing consecutive camera snapshots and uploads them
public class MovementSensor extends Thread {
    private volatile boolean running = true;
    private boolean wait = false;
    
    public MovementSensor( boolean wait ) {
        this.wait = wait;
    }
    
    /**
     * Runs on the wrapper thread created in start() and holds this object's lock for the whole
     * sensor loop.
     */
    public synchronized void run() {
        CompareSnapshots();
    }
    
    /**
     * Overrides Thread.start: a new Thread runs this object, so this instance is never started
     * itself, and a failure to start is ignored.
     */
    public void start() {
        Thread t = new Thread( this );
        try {
            t.start();
        } catch( Exception e ) {}
    }
	
    private void CompareSnapshots() {
        byte[]      buf = null;
        byte[]      buf1 = null;
        Image       image = null;
	// difference_status is 0 after a still frame and 1 once an upload of a moving frame has been
	// queued.
	int     difference_status = 0;
	int     difference_image = 0;
	
	if( wait )      // optional initial delay
	{
	    try {
		Thread.currentThread().sleep( 15000 );
	    } catch( Exception e ) {}
	}
        
	while( running ) {
	    try {
	
		buf = TelroNor.camera.GetSnapshot( true );
		if( buf != null ) {
		    image = Image.createImage( buf, 0, buf.length );
		    
		    difference_image = TelroNor.camera.GetDifferenceImage( image );
		    if( difference_image > 0 ) {
			
			// On the first moving frame after a still one, the frame before the movement (buf1) is
			// also uploaded, then the loop pauses 2 s.
			if( difference_status == 0 )      // 1 snapshot - movement detected
			{
			    // Each upload is skipped while the vector already holds
			    // maxMovementSensorUploadThreads threads.
			    if( TelroNor.movementSensorUploadThreads.size() < TelroNor.maxMovementSensorUploadThreads ) {
				// upload the previous snapshot
				Gauge gGauge = new Gauge( TelroNor.res.getString( Resources.ID_UPLOAD_UPLOADING_MOVEMENT ) + " " + (int)( buf.length / 1024.0 ) + TelroNor.res.getString( Resources.ID_KB ), false, buf.length, 0 );
				TelroNor.mainForm.append( gGauge );
				UploadImage im = new UploadImage( buf1, gGauge );
				im.SetDifferences( difference_image );
				im.setPriority( Thread.MAX_PRIORITY );
				im.start();
				Thread.yield();
				TelroNor.movementSensorUploadThreads.addElement( im );
			    }
			    try {
				Thread.currentThread().sleep( 2000 );
			    } catch( Exception e ) {}
			}
			
			// upload the current snapshot
			if( TelroNor.movementSensorUploadThreads.size() < TelroNor.maxMovementSensorUploadThreads ) {
			    Gauge gGauge = new Gauge( TelroNor.res.getString( Resources.ID_UPLOAD_UPLOADING_MOVEMENT ) + " " + (int)( buf.length / 1024.0 ) + TelroNor.res.getString( Resources.ID_KB ), false, buf.length, 0 );
			    TelroNor.mainForm.append( gGauge );
			    UploadImage im = new UploadImage( buf, gGauge );
			    im.SetDifferences( difference_image );
			    im.setPriority( Thread.MAX_PRIORITY );
			    im.start();
			    Thread.yield();
			    TelroNor.movementSensorUploadThreads.addElement( im );
			    // Set only when the current frame was queued, so if the limit blocked it, the next
			    // moving frame also retries the previous-frame upload.
			    difference_status = 1;
			}
			
			// The full-size shot is a separate GetSnapshot(false) capture, limited by the general
			// uploadThreads count, not the movement one.
			if( TelroNor.camera.movementSensorMakeFullsizeSnapshot == 1 ) {
			    if( TelroNor.uploadThreads.size() < TelroNor.maxUploadThreads ) {
				try {
				    byte[] buf2 = TelroNor.camera.GetSnapshot( false );
				    if( buf2 != null ) {
					Gauge gGauge = new Gauge( TelroNor.res.getString( Resources.ID_UPLOAD_UPLOADING ) + " " + (int)( buf2.length / 1024.0 ) + TelroNor.res.getString( Resources.ID_KB ), false, buf2.length, 0 );
					TelroNor.mainForm.append( gGauge );
					UploadImage im = new UploadImage( buf2, gGauge );
					im.setPriority( Thread.MAX_PRIORITY );
					im.start();
					Thread.yield();
					TelroNor.uploadThreads.addElement( im );
				    }
				    else {
					TelroNor.mainForm.append( TelroNor.res.getString( Resources.ID_TEST_CAMERA_TEST_FAIL ) );
				    }
				    
				} catch( ArithmeticException e ) {
				}
			    }
			}
		    } // images differs
		    else {
			// A still frame re-arms the previous-frame upload for the next movement.
			difference_status = 0;
		    }
		} // buf != null
		else {// ERROR GET CAMERA SNAPSHOT
		    TelroNor.mainForm.append( TelroNor.res.getString( Resources.ID_TEST_CAMERA_TEST_FAIL ) + " (" + TelroNor.CameraErrorCount + ") " );  // недоступ
		    TelroNor.CameraErrorCount++;
		    // Capture stops once the error count exceeds maxCameraErrors, and an alarm is
		    // registered only when idleMinutesToRestart is positive.
		    if( TelroNor.CameraErrorCount > TelroNor.settings.maxCameraErrors ) {
			// too many camera errors: stop
			TelroNor.running = false;
			if( TelroNor.settings.idleMinutesToRestart > 0 )
			    TelroNor.registerAlarm = true;
		    }
		    // Every failed capture also reports snapshot status 0 to the server.
		    WGCommand wc = new WGCommand( null );
		    wc.SetType( WGCommand.CMD_GET_SNAPSHOT );      // snapshot status
		    wc.SetStatus( 0 );    // camera error
		    if( wc.IsValid() ) {
			SendCommand scommand = new SendCommand( wc );
			scommand.setPriority( Thread.NORM_PRIORITY );
			scommand.start();
			Thread.yield();
		    }
		}
		
		
		
		// Keeps a copy of this frame as the previous one for the next pass; a failed capture
		// leaves the last good frame in buf1.
		if( buf != null && running ) {
		    try {
			buf1 = new byte[buf.length];
			System.arraycopy( buf, 0, buf1, 0, buf.length );
		    } catch( IndexOutOfBoundsException e ) {}
		      catch( ArrayStoreException e ) {}
		      catch( NullPointerException e ) {}
		}

		
	    } catch( ArithmeticException e ) {}
	      catch( IllegalArgumentException e ) {}
	    
	    try {
		// The interval is in seconds, e.g. 5 gives a 5000 ms sleep.
		Thread.currentThread().sleep( TelroNor.camera.GetMovementSensorInterval() * 1000 );
	    } catch( Exception e ) {}
	}
    }
    public void terminate() {
	running = false;
    }
}
