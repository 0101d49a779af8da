package telronor;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Each setting is a separate record: the first byte is its RECORD_ id and the rest is the string,
 * e.g. language "en" is stored as {3, 'e', 'n'}.
 */
public class RecordStoreManager 
{
    private static final String RECORD_STORE_NAME = "TelroNor";  // Имя RecordStore для хранения настроечных параметров.
    
    private RecordStore recordStore = null;

    /**
     * These ids are stored in every record, so changing one orphans saved settings.
     */
    public static final byte RECORD_LOGIN = 1;
    public static final byte RECORD_PASSWORD = 2;
    public static final byte RECORD_LANGUAGE = 3;
    public static final byte RECORD_CAMERA_NUMBER = 4;
    public static final byte RECORD_CAMERA_ENCODING = 5;
    public static final byte RECORD_CAMERA_INTERVAL = 6;
    public static final byte RECORD_CAMERA_TEST_PASSED = 7;
    public static final byte RECORD_ALLOW_SMS_COMMANDS = 8;
    public static final byte RECORD_IDLE_MINUTES_TO_RESTART = 9;
    public static final byte RECORD_ALARM_SHEDULE_TIME = 10;
    public static final byte RECORD_MOVEMENT_SENSOR = 11;
    public static final byte RECORD_MOVEMENT_SENSOR_SENSITIVITY = 12;
    public static final byte RECORD_MOVEMENT_SENSOR_INTERVAL = 13;
    public static final byte RECORD_MOVEMENT_SENSOR_MAKE_FULLSIZE_SNAPSHOT = 14;
    public static final byte RECORD_MOVEMENT_SENSOR_ENCODING = 15;
    public static final byte RECORD_MOVEMENT_SENSOR_TEST_PASSED = 16;
    
    private class FirstByteFilter implements RecordFilter {

        private byte criteria;

        public FirstByteFilter( byte criteria ) 
        {
            this.criteria = criteria;
        }

        /**
         * Records written here always hold at least the id byte; an empty record would throw here.
         */
        public boolean matches( byte[] candidate ) 
        {
            // first byte in record is a criteria
            return candidate[0] == criteria;
        }
    }    
    
    /**
     * On failure recordStore stays null; later Get/Set calls then fail inside their catch, and Get
     * returns "".
     */
    public void OpenRecordStore()
    {
       // create/open RMS
	try {
	    recordStore = RecordStore.openRecordStore( RECORD_STORE_NAME, true );
        } catch( RecordStoreException rse ) {
        }       
    }
    
    public void CloseRecordStore()
    {
	try {
	    recordStore.closeRecordStore();
	    // Cleared so the next Get or Set reopens the store.
	    recordStore = null;
        } catch( RecordStoreException rse ) {
        }
    }
    
    public void RecordStoreSetString( byte record, String s ) 
    {
        if( recordStore == null )
            OpenRecordStore();
	
        try {
	    // enumerate only records with necessary prefs
            RecordEnumeration re = recordStore.enumerateRecords( new FirstByteFilter( record ), null, false );
            
	    // getBytes here and new String in RecordStoreGetString both use the platform default
	    // encoding.
	    byte[] recByte = s.getBytes();
            byte[] arrayOut = new byte[ recByte.length + 1 ];
            // first byte in the bytearray represents prefs record type
            arrayOut[ 0 ] = record;
            System.arraycopy( recByte, 0, arrayOut, 1, recByte.length );
	    
            // Only the first match is updated; with no comparator the order is unspecified if
            // duplicates exist.
            if( re.numRecords() > 0 ) 
	    {
                // record already exists
		
                int id = re.nextRecordId();
                // update
                recordStore.setRecord( id, arrayOut, 0, arrayOut.length );
            } else 
	    {
                // create
                recordStore.addRecord( arrayOut, 0, arrayOut.length );
            }
            re.destroy();
        } catch( Exception rse ) 
	{
            rse.printStackTrace();
        } 
    }

    public String RecordStoreGetString( byte record ) 
    {
	if( recordStore == null )
	    OpenRecordStore();
	
        // A missing record or any failure returns "".
        String value = "";
        try {
            RecordEnumeration re = recordStore.enumerateRecords( new FirstByteFilter( record ), null, false );
            if( re.numRecords() > 0 ) 
	    {
                byte[] bytearr = re.nextRecord();
                // Skips the id byte.
                value = new String( bytearr, 1, bytearr.length - 1 );
            }
            re.destroy();
        } catch( Exception rse ) 
	{
            rse.printStackTrace();
        } 
	
        return value;
    }    
}
