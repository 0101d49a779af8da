package telronor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

// read and process commands from server
public class ProcessCommands extends Thread {
    private volatile boolean running = true;
    /**
     * Seconds between polls: the first wait is firsttime_interval (10 s), later ones are interval
     * (60 s).
     */
    private int     interval = 60;
    private int     firsttime_interval = 10;
    private boolean firsttime = true;
  
    public synchronized void run() {
	ReadCommands();
    }
    
    /**
     * Same wrapper as Thread.start: a new Thread runs this object, and a failure to start is
     * ignored.
     */
    public void start() {
        Thread t = new Thread( this );
        try {        
            t.start();
        } catch( Exception e ) {}
    }
    
    private void ReadCommands() {
	firsttime = true;

	// Each pass reads at most one server response and executes at most one queued command.
	while( running ) {
	    ReadCommand();
	    ExecuteNextCommand();
	    
	    try {
		Thread.currentThread().sleep( ( (firsttime) ?firsttime_interval :interval ) *1000 );
	    } catch( Exception e ) {}
	    firsttime = false;
	}
    }    
    
    public void terminate() {
	running = false;
    }

    /**
     * Polls the server for this user hash and camera number and queues a valid parsed command;
     * every failure adds to readCommandErrorCount, and the status shows upload plus read errors.
     */
    private void ReadCommand() {
	int	code;
	String	buffer = "";
	HttpConnection httpConn = null;
	InputStream is = null;

	try {
	    // open HTTP connection to the server
	    httpConn = ( HttpConnection )Connector.open( "http://" + TelroNor.res.GetWebSite() + "/command.html?h="+TelroNor.settings.userHash+"&c="+TelroNor.camera.GetCameraNumber() );

	    // send data to HTTP
	    httpConn.setRequestMethod( HttpConnection.GET );
	    httpConn.setRequestProperty( "User-Agent",
	    "Camera.example Midlet" );
	    
	    // check response from HTTP server
	    if( httpConn.getResponseCode() == HttpConnection.HTTP_OK ) {
		// server return OK status
		// get server response data	
		is = httpConn.openInputStream();
		while( ( code = is.read() ) != -1 ) buffer += (char)code;
		is.close();
		is = null;
			
		// The body was read byte by byte into chars with no charset decoding, so the markers are
		// matched as single-byte text. A login error stops capture and ends the loop after this
		// pass; the alert stays until dismissed, then returns to mainForm.
		if( buffer.indexOf( Resources.loginError ) > -1 ) {
		    TelroNor.mainFormErrorStatus.setText( TelroNor.res.getString( Resources.ID_ERROR_LOGIN_FAIL ) );
		    TelroNor.StopCapture();
		    running = false;

		    Alert alert = new Alert( TelroNor.res.getString( Resources.ID_ERROR_TITLE_ACCOUNT ), TelroNor.res.getString( Resources.ID_ERROR_LOGIN_FAIL ), null, AlertType.ERROR );
		    alert.setTimeout( Alert.FOREVER );
		    TelroNor.display.setCurrent( alert, TelroNor.mainForm );
		}// login error
		
		// A response without loginOk counts as a read error, including a login error response.
		if( buffer.indexOf( Resources.loginOk ) > -1 ) 
		{
		    TelroNor.settings.lastConnectionDate = new Date();		
		} 
		else 
		{// login error
		    TelroNor.readCommandErrorCount++;
		    TelroNor.mainFormErrorCountStatus.setText( Integer.toString( TelroNor.uploadErrorCount + TelroNor.readCommandErrorCount ) );
		}
		
		// The response is parsed even without loginOk; only a valid command is queued.
		WGCommand command = new WGCommand( buffer );
		if( command != null )
		{
		    command.ParseCommand();
		    if( command.IsValid() )
			TelroNor.wgCommands.addElement( command );
		}

	    } // HTTP OK
	    else {	// HTTP error
		TelroNor.readCommandErrorCount++;
		TelroNor.mainFormErrorCountStatus.setText( Integer.toString( TelroNor.uploadErrorCount + TelroNor.readCommandErrorCount ) );
	    }

	    if( httpConn != null )
		httpConn.close();
	    
	} catch( IOException e ) {
	    // Closed separately so a failure closing the stream still closes the connection.
	    try { if( is != null ) is.close(); } catch( IOException ce ) {}
	    try { if( httpConn != null ) httpConn.close(); } catch( IOException ce ) {}
	    TelroNor.readCommandErrorCount++;
	    TelroNor.mainFormErrorCountStatus.setText( Integer.toString( TelroNor.uploadErrorCount + TelroNor.readCommandErrorCount ) );
	    buffer = null;
	    System.gc();
	}	
    }
    
    /**
     * Handles only the head of wgCommands and removes it afterwards; unknown commands or
     * parameters are dropped without a reply.
     */
    private void ExecuteNextCommand() {
	if( !TelroNor.wgCommands.isEmpty() )      // if not empty
	{
	    WGCommand c;
	    boolean   bToServer = false;
	    c = ( WGCommand )TelroNor.wgCommands.firstElement();

	    // snapshot status
	    if( c.GetType() == WGCommand.CMD_GET_SNAPSHOT )
		return;
	    // bToServer marks commands that are answered to the server with status 1.
	    if( c.GetType() == WGCommand.CMD_MIDLET_START )
		bToServer = true;
	    // exit
	    if( c.GetType() == WGCommand.CMD_MIDLET_EXIT ) {
		TelroNor.running = false;
		TelroNor.mainForm.append( " exiting..." );
		bToServer = true;
	    }
		
	    // set parameter
	    if( c.GetType() == WGCommand.CMD_SET_PARAMETER ) {
	      try {
		// An empty value is ignored; a non-numeric one throws NumberFormatException, caught below,
		// so nothing changes and no reply is sent.
		if( c.GetParameter().equals( "interval" ) && !c.GetValue().equals( "" ) ) {
		    // The camera minimum interval depends on this setting, so it is recomputed before
		    // saving.
		    TelroNor.camera.SetInterval( Integer.parseInt( c.GetValue() ) );
		    TelroNor.camera.UpdateCameraMinInterval();
		    bToServer = true;
		    TelroNor.RecordStoreSaveSettings();
		}
		if( c.GetParameter().equals( "movement_sensor" ) && !c.GetValue().equals( "" ) ) {
		    TelroNor.camera.SetMovementSensor( Integer.parseInt( c.GetValue() ) );
		    // Value 1 starts the sensor only if the movement sensor test passed; any other value
		    // stops it. Either way the value is saved and answered.
		    if( TelroNor.camera.GetMovementSensor() == 1 )
		    {
                        if( TelroNor.camera.GetMovementSensorTestPassed() == 0 )
                            TelroNor.mainForm.append( TelroNor.res.getString( Resources.ID_NEED_MOVEMENT_SENSOR_TEST ) );
                        else {// авто включить
                            TelroNor.camera.UpdateCameraMinInterval();
                            TelroNor.MovementSensorStart( false );
                        }
		    } else
			TelroNor.MovementSensorStop();
		    bToServer = true;
		    TelroNor.RecordStoreSaveSettings();
		    TelroNor.mainFormStatus.setText( TelroNor.res.getString( Resources.ID_STATUS_STARTED ) + ( ( TelroNor.camera.GetMovementSensor() == 1 ) ?" " + TelroNor.res.getString( Resources.ID_STATUS_MOVEMENT_SENSOR_ON ) :"" ) );
		}
		if( c.GetParameter().equals( "movement_sensor_interval" ) && !c.GetValue().equals( "" ) ) {
		    TelroNor.camera.SetMovementSensorInterval( Integer.parseInt( c.GetValue() ) );
		    TelroNor.camera.UpdateCameraMinInterval();
		    bToServer = true;
		    TelroNor.RecordStoreSaveSettings();
		}
		if( c.GetParameter().equals( "movement_sensor_sensitivity" ) && !c.GetValue().equals( "" ) ) {
		    TelroNor.camera.SetMovementSensorSensitivity( Integer.parseInt(c.GetValue()) );
		    bToServer = true;
		    TelroNor.RecordStoreSaveSettings();
		}
		if( c.GetParameter().equals( "movement_sensor_make_fullsize_snapshot" ) && !c.GetValue().equals( "" ) )
		{
		    TelroNor.camera.SetMovementSensorMakeFullsizeSnapshot(
			Integer.parseInt(c.GetValue())
		    );
		    bToServer = true;
		    TelroNor.RecordStoreSaveSettings();
		}
	      } catch( NumberFormatException e ) {}
	    } 
	    
	    // ask parameter
	    if( c.GetType() == WGCommand.CMD_GET_PARAMETER && c.GetParameter().equals( "interval" ) ) {
		// Only "interval" can be queried, and its value goes back in the reply.
		int value = TelroNor.camera.GetInterval();
                c.SetValue( Integer.toString( value ) );
		bToServer = true;
	    }
	
	    if( bToServer ) {
		c.SetStatus( 1 );
		if( TelroNor.debug ) TelroNor.mainForm.append( " exec,otchet: " + c.GetPostStr() );
		SendCommand scommand = new SendCommand( c );
		scommand.setPriority( Thread.NORM_PRIORITY );
		scommand.start();
		Thread.yield();
	    }
	    
	    // Removed only after the reply thread has been started.
	    TelroNor.wgCommands.removeElementAt( 0 );
	} // NOT EMPTY COMMANDS VECTOR
    }
}
