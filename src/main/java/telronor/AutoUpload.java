package telronor;

import javax.microedition.lcdui.Gauge;

// uploads a snapshot every camera interval and on the server's request
public class AutoUpload extends Thread {
    private volatile boolean running = true;

    /**
     * The whole upload loop runs inside this method, so the loop holds this object's lock for as
     * long as it runs.
     */
    public synchronized void run() {
        UploadSnapshots();
    }

    /**
     * The loop runs in a new Thread that wraps this object, so this object's own thread is never
     * started. An exception from starting is swallowed.
     */
    public void start() {
        Thread t = new Thread( this );
        try {
            t.start();
        } catch( Exception e ) {}
    }

    private void UploadSnapshots() {
        long lastSnapshotTime = 0;

        while( running ) {
            WGCommand request = null;
            // Only the command at the head of the queue is looked at, and only a snapshot request
            // is taken. Any other command at the head leaves request null.
            if( !TelroNor.wgCommands.isEmpty() && ( (WGCommand)TelroNor.wgCommands.firstElement() ).GetType() == WGCommand.CMD_GET_SNAPSHOT )
                request = (WGCommand)TelroNor.wgCommands.firstElement();

            long now = System.currentTimeMillis();
            // a snapshot waits for a free upload thread
            if( TelroNor.uploadThreads.size() < TelroNor.maxUploadThreads
                    && ( request != null || ( TelroNor.camera.GetInterval() > 0 && now - lastSnapshotTime >= TelroNor.camera.GetInterval() * 1000L ) ) ) {
                // The interval restarts on every attempt, including a request or a failure, so a
                // request also postpones the next timed snapshot.
                lastSnapshotTime = now;
                boolean snapshot = UploadSnapshot();
                WGCommand report = request;
                // A timed snapshot is reported only when the camera failed. A request is always
                // reported, with its status.
                if( report == null && !snapshot ) {
                    report = new WGCommand( null );
                    report.SetType( WGCommand.CMD_GET_SNAPSHOT );
                }
                if( report != null ) {
                    // snapshot status: 1 - sent, 0 - camera error
                    report.SetStatus( snapshot ? 1 : 0 );
                    SendCommand scommand = new SendCommand( report );
                    scommand.setPriority( Thread.NORM_PRIORITY );
                    scommand.start();
                    Thread.yield();
                    // The request leaves the queue only after its report thread has been started.
                    TelroNor.wgCommands.removeElement( request );
                }
            }

            try {
                // The loop polls once a second, so a snapshot starts up to a second after its
                // interval ends, and at most one snapshot is taken per second.
                Thread.currentThread().sleep( 1000 );
            } catch( Exception e ) {}
        }
    }

    // takes a full-size snapshot and uploads it; false when the camera gave none
    private boolean UploadSnapshot() {
        byte[] buf = TelroNor.camera.GetSnapshot( false );
        if( buf == null ) {
            // The count shown is the one before this failure, starting at 0.
            TelroNor.mainForm.append( TelroNor.res.getString( Resources.ID_TEST_CAMERA_TEST_FAIL ) + " (" + TelroNor.CameraErrorCount + ") " );
            TelroNor.CameraErrorCount++;
            // Capture stops on failure maxCameraErrors + 1. For example, with 3 it stops on the
            // fourth failure.
            if( TelroNor.CameraErrorCount > TelroNor.settings.maxCameraErrors ) {
                // too many camera errors: stop
                TelroNor.running = false;
                // An alarm is asked for only when idle restart is on.
                if( TelroNor.settings.idleMinutesToRestart > 0 )
                    TelroNor.registerAlarm = true;
            }
            return false;
        }

        // When the limit is reached by now, the snapshot is dropped, yet true is still returned.
        if( TelroNor.uploadThreads.size() < TelroNor.maxUploadThreads ) {
            // The gauge runs up to the byte count. The label truncates the size, so 52,000 bytes
            // shows as 50 KB.
            Gauge gGauge = new Gauge( TelroNor.res.getString( Resources.ID_UPLOAD_UPLOADING ) + " " + (int)( buf.length / 1024.0 ) + TelroNor.res.getString( Resources.ID_KB ), false, buf.length, 0 );
            TelroNor.mainForm.append( gGauge );
            UploadImage im = new UploadImage( buf, gGauge );
            im.setPriority( Thread.MAX_PRIORITY );
            im.start();
            Thread.yield();
            // From here on, the thread counts against maxUploadThreads.
            TelroNor.uploadThreads.addElement( im );
        }
        return true;
    }

    public void terminate() {
        running = false;
    }
}
