/*
 * Holds the app's user-interface text in two languages and hands out one string per numeric ID.
 * The constructor fills a private table whose rows are languages and whose columns are message
 * IDs. getString picks the row from the static TelroNor.language on every call and the column from
 * the caller's ID, so changing that field changes all later lookups without rebuilding this
 * object. The public static fields at the end are fixed protocol tokens and a separator, kept
 * apart from the translated table.
 */
package telronor;

/**
 * Each instance builds its own copy of the full table in its constructor. No method here alters
 * the table afterwards, so every instance returns the same text for the same language and ID.
 */
public class Resources {
    /**
     * Display names for the language choices, in row order. Position 0 is English and position 1
     * is the second language, which matches EN and RU. Code that uses a chosen position as the
     * language row depends on this order, so a new language must go at the index its constant
     * names.
     */
    public String languageList[] = {
        "English", "\u0420\u0443\u0441\u0441\u043A\u0438\u0439"
    };
    
    /**
     * Row indexes into strings. Only 0 and 1 are valid because the table has exactly two rows; any
     * other value in TelroNor.language makes getString throw ArrayIndexOutOfBoundsException.
     */
    public final static int EN = 0;
    public final static int RU = 1;

    /**
     * Message IDs are the column indexes into strings. They run without gaps from 0 to 67, which
     * is why the table's second dimension is 68. A new ID must take the next number, and the 68
     * below must grow with it, or both assignments in the constructor throw
     * ArrayIndexOutOfBoundsException.
     */
    public final static int ID_EXIT = 0;
    public final static int ID_SETTINGS = 1;
    public final static int ID_SETTINGS_SAVE = 2;
    public final static int ID_SETTINGS_CANCEL = 3;
    public final static int ID_SETTINGS_LOGIN = 4;
    public final static int ID_SETTINGS_PASSWORD = 5;
    public final static int ID_SETTINGS_TELRONOR_ACCOUNT = 6;
    public final static int ID_SETTINGS_CAMERA_NUMBER = 7;
    public final static int ID_SETTINGS_CAMERA = 8;
    public final static int ID_SETTINGS_SELECT_LANGUAGE = 9;
    public final static int ID_CAPTCHA_NOT_SUPPORTED = 10;
    public final static int ID_SETTING_CAMERA_DEFAULT = 11;
    public final static int ID_SETTING_CAMERA_DEFAULT_JPEG = 12;
    public final static int ID_SETTING_CAMERA_DEFAULT_PNG = 13;
    public final static int ID_SETTING_CAMERA_MAXIMUM_QUALITY = 14;
    public final static int ID_SETTING_CAMERA_HIGH_QUALITY = 15;
    public final static int ID_SETTING_CAMERA_MEDIUM_QUALITY = 16;
    public final static int ID_SETTING_CAMERA_LOW_QUALITY = 17;
    public final static int ID_SETTING_CAMERA_ENCODING = 18;
    public final static int ID_SETTINGS_TEST_CAMERA = 19;
    public final static int ID_TEST_CAMERA_OK = 20;
    public final static int ID_TEST_CAMERA_TEST_FAIL = 21;
    public final static int ID_TEST_CAMERA_TEST_OK = 22;
    /**
     * Image size and Kb are separate entries, so a caller can place a number between the label and
     * the unit.
     */
    public final static int ID_IMAGE_SIZE = 23;
    public final static int ID_KB = 24;
    public final static int ID_UPLOAD_UPLOADING = 25;
    public final static int ID_CAMERA_START_CAPTURE = 26;
    public final static int ID_CAMERA_STOP_CAPTURE = 27;
    public final static int ID_CAPTCHA_SUPPORTED = 28;
    public final static int ID_STATUS = 29;
    public final static int ID_STATUS_STARTED = 30;
    public final static int ID_STATUS_STOPPED = 31;
    /**
     * The label tells the user that an interval of 0 means snapshots by request only, and
     * ID_SETTINGS_SNAPSHOT_BY_REQUEST holds the matching short text for that choice.
     */
    public final static int ID_SETTINGS_CAMERA_INTERVAL = 32;
    public final static int ID_SETTINGS_SECOND = 33;
    public final static int ID_SETTINGS_MINUTE = 34;
    public final static int ID_SETTINGS_SNAPSHOT_BY_REQUEST = 35;
    public final static int ID_ERROR_TITLE_ACCOUNT = 36;
    public final static int ID_ERROR_LOGIN_PASSWORD_EMPTY = 37;
    public final static int ID_ERROR_LOGIN_FAIL = 38;
    public final static int ID_SETTINGS_CHANGE = 39;
    public final static int ID_SETTINGS_OK = 40;
    public final static int ID_SETTINGS_SELECT = 41;
    public final static int ID_SETTINGS_BACK = 42;
    public final static int ID_SETTINGS_MENU_GENERAL = 43;
    public final static int ID_SETTINGS_MENU_ACCOUNT = 44;
    public final static int ID_SETTINGS_MENU_CAMERA = 45;
    public final static int ID_NEED_CAMERA_TEST = 46;
    public final static int ID_SETTINGS_ALLOW_SMS_COMMANDS = 47;
    public final static int ID_YES = 48;
    public final static int ID_NO = 49;
    /**
     * This encoding choice belongs to the movement sensor and is separate from
     * ID_SETTING_CAMERA_ENCODING, so the two can be set differently.
     */
    public final static int ID_SETTINGS_IDLE_MINUTES_TO_RESTART = 50;
    public final static int ID_SENT_IMAGE_COUNT = 51;
    public final static int ID_CONNECTION_ERROR_COUNT = 52;
    public final static int ID_UPLOAD_UPLOADING_MOVEMENT = 53;
    public final static int ID_SETTINGS_MENU_MOVEMENT_SENSOR = 54;
    public final static int ID_ON = 55;
    public final static int ID_OFF = 56;
    public final static int ID_SETTINGS_MENU_MOVEMENT_SENSOR_SENSITIVITY = 57;
    public final static int ID_SETTINGS_SENSITIVITY_LOW = 58;
    public final static int ID_SETTINGS_SENSITIVITY_MEDIUM = 59;
    public final static int ID_SETTINGS_SENSITIVITY_HI = 60;
    public final static int ID_SETTINGS_MENU_MOVEMENT_SENSOR_INTERVAL = 61;
    public final static int ID_SETTING_MOVEMENT_SENSOR_ENCODING = 62;
    public final static int ID_SETTINGS_TEST_MOVEMENT_SENSOR = 63;
    public final static int ID_TEST_MOVEMENT_SENSOR_TEST_OK = 64;
    public final static int ID_SETTINGS_MENU_MOVEMENT_SENSOR_MAKE_FULLSIZE_SNAPSHOT = 65;
    public final static int ID_NEED_MOVEMENT_SENSOR_TEST = 66;
    public final static int ID_STATUS_MOVEMENT_SENSOR_ON = 67;

    /**
     * Rows are indexed by EN or RU and columns by the ID constants. Java starts every cell as
     * null. The constructor then assigns every one of the 2 × 68 cells, so no lookup with an
     * in-range language and ID returns null.
     */
    private String [][] strings = new String[2][68];
    
    /**
     * Fills the table one ID at a time, with the English and second-language text written next to
     * each other. A new language needs a third row in the array dimensions, an entry for every ID,
     * and a name added to languageList.
     */
    public Resources()  
    {
        strings[EN][ID_EXIT] = "Exit";    
        // Second-language text is written as Unicode escapes, so the source file holds only ASCII
        // characters and the compiler turns each escape into the real character.
        strings[RU][ID_EXIT] = "\u0412\u044B\u0445\u043E\u0434";

        strings[EN][ID_SETTINGS] = "Settings";
        strings[RU][ID_SETTINGS] = "\u041D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438";
        
        strings[EN][ID_SETTINGS_SAVE] = "Save";
        strings[RU][ID_SETTINGS_SAVE] = "\u0421\u043E\u0445\u0440\u0430\u043D\u0438\u0442\u044C";
        
        strings[EN][ID_SETTINGS_CANCEL] = "Cancel";
        strings[RU][ID_SETTINGS_CANCEL] = "\u041E\u0442\u043C\u0435\u043D\u0430";
       
        strings[EN][ID_SETTINGS_LOGIN] = "Login (Email)";
        // The second-language label keeps "(Email)" in Latin letters, the same as the English one,
        // so both say that the login field takes an email address.
        strings[RU][ID_SETTINGS_LOGIN] = "\u041B\u043E\u0433\u0438\u043D (Email)";
       
        strings[EN][ID_SETTINGS_PASSWORD] = "Password";
        strings[RU][ID_SETTINGS_PASSWORD] = "\u041F\u0430\u0440\u043E\u043B\u044C";
        
        // The account label names the same host that GetWebSite returns, but with a capital first
        // letter. Only this label changes if the host changes; the method has to be changed on its
        // own.
        strings[EN][ID_SETTINGS_TELRONOR_ACCOUNT] = "Camhost.example Account";
        strings[RU][ID_SETTINGS_TELRONOR_ACCOUNT] = "\u0410\u043A\u043A\u0430\u0443\u043D\u0442 \u043D\u0430 \u0441\u0430\u0439\u0442\u0435 Camhost.example";
       
        strings[EN][ID_SETTINGS_CAMERA_NUMBER] = "Camera Number";
        strings[RU][ID_SETTINGS_CAMERA_NUMBER] = "\u041D\u043E\u043C\u0435\u0440 \u043A\u0430\u043C\u0435\u0440\u044B";
       
        strings[EN][ID_SETTINGS_CAMERA] = "Camera";
        strings[RU][ID_SETTINGS_CAMERA] = "\u041A\u0430\u043C\u0435\u0440\u0430";
        
        
        // The second-language entry adds "(Language)" in English in brackets, and the English
        // entry adds escaped text in brackets. Each form of this menu item therefore carries a
        // word in both scripts.
        strings[EN][ID_SETTINGS_SELECT_LANGUAGE] = "Select Language (\u042F\u0437\u044B\u043A)";
        strings[RU][ID_SETTINGS_SELECT_LANGUAGE] = "\u0412\u044B\u0431\u043E\u0440 \u044F\u0437\u044B\u043A\u0430 (Language)";
       
        // This message and ID_CAPTCHA_SUPPORTED report the two results of the camera capture
        // check.
        strings[EN][ID_CAPTCHA_NOT_SUPPORTED] = "Unfortunately this device is not supported. Camera captcha function is not supported on this cell phone.";
        strings[RU][ID_CAPTCHA_NOT_SUPPORTED] = "\u041A \u0441\u043E\u0436\u0430\u043B\u0435\u043D\u0438\u044E, \u043C\u043E\u0434\u0435\u043B\u044C \u0412\u0430\u0448\u0435\u0433\u043E \u0442\u0435\u043B\u0435\u0444\u043E\u043D\u0430 \u043D\u0435 \u043F\u043E\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442 \u0437\u0430\u0445\u0432\u0430\u0442 \u043A\u0430\u0440\u0442\u0438\u043D\u043A\u0438 \u0441 \u043A\u0430\u043C\u0435\u0440\u044B.";
       
        // Entries 11 to 17 are names of encoding and quality options. Their ID order does not have
        // to match the order in which any list shows them.
        strings[EN][ID_SETTING_CAMERA_DEFAULT] = "Default encoding";
        strings[RU][ID_SETTING_CAMERA_DEFAULT] = "\u041F\u043E \u0443\u043C\u043E\u043B\u0447\u0430\u043D\u0438\u044E";
        
        strings[EN][ID_SETTING_CAMERA_DEFAULT_JPEG] = "Default JPEG";
        strings[RU][ID_SETTING_CAMERA_DEFAULT_JPEG] = "\u041F\u043E \u0443\u043C\u043E\u043B\u0447\u0430\u043D\u0438\u044E JPEG";
        
        strings[EN][ID_SETTING_CAMERA_DEFAULT_PNG] = "Default PNG";
        strings[RU][ID_SETTING_CAMERA_DEFAULT_PNG] = "\u041F\u043E \u0443\u043C\u043E\u043B\u0447\u0430\u043D\u0438\u044E PNG";
        
        strings[EN][ID_SETTING_CAMERA_MAXIMUM_QUALITY] = "Maximum Quality";
        strings[RU][ID_SETTING_CAMERA_MAXIMUM_QUALITY] = "\u041C\u0430\u043A\u0441\u0438\u043C\u0430\u043B\u044C\u043D\u043E\u0435 \u043A\u0430\u0447\u0435\u0441\u0442\u0432\u043E";
        
        strings[EN][ID_SETTING_CAMERA_HIGH_QUALITY] = "High Quality";
        strings[RU][ID_SETTING_CAMERA_HIGH_QUALITY] = "\u0412\u044B\u0441\u043E\u043A\u043E\u0435 \u043A\u0430\u0447\u0435\u0441\u0442\u0432\u043E";
        
        strings[EN][ID_SETTING_CAMERA_MEDIUM_QUALITY] = "Medium Quality";
        strings[RU][ID_SETTING_CAMERA_MEDIUM_QUALITY] = "\u0421\u0440\u0435\u0434\u043D\u0435\u0435 \u043A\u0430\u0447\u0435\u0441\u0442\u0432\u043E";
        
        strings[EN][ID_SETTING_CAMERA_LOW_QUALITY] = "Low Quality";
        strings[RU][ID_SETTING_CAMERA_LOW_QUALITY] = "\u041D\u0438\u0437\u043A\u043E\u0435 \u043A\u0430\u0447\u0435\u0441\u0442\u0432\u043E";
        
        strings[EN][ID_SETTING_CAMERA_ENCODING] = "Camera Encoding and Resolution";
        strings[RU][ID_SETTING_CAMERA_ENCODING] = "\u0422\u0438\u043F \u0438\u0437\u043E\u0431\u0440\u0430\u0436\u0435\u043D\u0438\u044F \u0438 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043D\u0438\u0435 \u043A\u0430\u043C\u0435\u0440\u044B";
        
        strings[EN][ID_SETTINGS_TEST_CAMERA] = "Test Camera";
        strings[RU][ID_SETTINGS_TEST_CAMERA] = "\u0422\u0435\u0441\u0442 \u043A\u0430\u043C\u0435\u0440\u044B";
        
        // A short confirmation label, separate from ID_SETTINGS_OK, with its own translation.
        strings[EN][ID_TEST_CAMERA_OK] = "Ok";
        strings[RU][ID_TEST_CAMERA_OK] = "\u0413\u043E\u0442\u043E\u0432\u043E";
        
        // The failure text tells the user to restart and choose other encoding and resolution
        // settings, which points to ID_SETTING_CAMERA_ENCODING.
        strings[EN][ID_TEST_CAMERA_TEST_FAIL] = "Camera test failed. Please restart application and try another camera encoding and resolution settings.";
        strings[RU][ID_TEST_CAMERA_TEST_FAIL] = "\u041E\u0448\u0438\u0431\u043A\u0430 \u043A\u0430\u043C\u0435\u0440\u044B. \u041F\u0435\u0440\u0435\u0437\u0430\u043F\u0443\u0441\u0442\u0438\u0442\u0435 \u043F\u0440\u043E\u0433\u0440\u0430\u043C\u043C\u0443 \u0438 \u043F\u043E\u043F\u0440\u043E\u0431\u0443\u0439\u0442\u0435 \u0443\u0441\u0442\u0430\u043D\u043E\u0432\u0438\u0442\u044C \u0434\u0440\u0443\u0433\u0438\u0435 \u043D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438 \u0444\u043E\u0440\u043C\u0430\u0442\u0430 \u043A\u0430\u043C\u0435\u0440\u044B.";
        
        strings[EN][ID_TEST_CAMERA_TEST_OK] = "Camera test passed successful.";
        strings[RU][ID_TEST_CAMERA_TEST_OK] = "\u0422\u0435\u0441\u0442 \u043A\u0430\u043C\u0435\u0440\u044B \u043F\u0440\u043E\u0448\u0435\u043B \u0443\u0441\u043F\u0435\u0448\u043D\u043E.";
        
        strings[EN][ID_IMAGE_SIZE] = "Image size";
        strings[RU][ID_IMAGE_SIZE] = "\u0420\u0430\u0437\u043C\u0435\u0440 \u0438\u0437\u043E\u0431\u0440\u0430\u0436\u0435\u043D\u0438\u044F";
        
        strings[EN][ID_KB] = "Kb";
        strings[RU][ID_KB] = "\u041A\u0431";
        
        strings[EN][ID_UPLOAD_UPLOADING] = "Uploading";
        strings[RU][ID_UPLOAD_UPLOADING] = "\u041E\u0442\u043F\u0440\u0430\u0432\u043A\u0430";
        
        strings[EN][ID_CAMERA_START_CAPTURE] = "Start camera";
        strings[RU][ID_CAMERA_START_CAPTURE] = "\u0417\u0430\u043F\u0443\u0441\u0442\u0438\u0442\u044C \u043A\u0430\u043C\u0435\u0440\u0443";
        
        strings[EN][ID_CAMERA_STOP_CAPTURE] = "Stop camera";
        strings[RU][ID_CAMERA_STOP_CAPTURE] = "\u041E\u0441\u0442\u0430\u043D\u043E\u0432\u0438\u0442\u044C \u043A\u0430\u043C\u0435\u0440\u0443";
        
        strings[EN][ID_CAPTCHA_SUPPORTED] = "Camera is supported.";
        strings[RU][ID_CAPTCHA_SUPPORTED] = "\u041A\u0430\u043C\u0435\u0440\u0430 \u043F\u043E\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442\u0441\u044F \u0442\u0435\u043B\u0435\u0444\u043E\u043D\u043E\u043C.";
        
        strings[EN][ID_STATUS] = "Status";
        strings[RU][ID_STATUS] = "\u0421\u0442\u0430\u0442\u0443\u0441";
        
        // Status texts for the running and stopped states, meant to follow the ID_STATUS label.
        strings[EN][ID_STATUS_STARTED] = "Capture started";
        strings[RU][ID_STATUS_STARTED] = "\u0418\u0434\u0435\u0442 \u0441\u044A\u0435\u043C\u043A\u0430";
        
        strings[EN][ID_STATUS_STOPPED] = "Capture stopped";
        strings[RU][ID_STATUS_STOPPED] = "\u041A\u0430\u043C\u0435\u0440\u0430 \u043D\u0435 \u0437\u0430\u043F\u0443\u0449\u0435\u043D\u0430";
        
        // The 0 rule is stated in both languages. Whatever reads this interval must treat 0 in the
        // same way for the text to stay true.
        strings[EN][ID_SETTINGS_CAMERA_INTERVAL] = "Camera capture interval in seconds. Input 0 to make snapshots by request only.";
        strings[RU][ID_SETTINGS_CAMERA_INTERVAL] = "\u0418\u043D\u0442\u0435\u0440\u0432\u0430\u043B \u043C\u0435\u0436\u0434\u0443 \u043A\u0430\u0434\u0440\u0430\u043C\u0438 \u0432 \u0441\u0435\u043A\u0443\u043D\u0434\u0430\u0445. \u0412\u0432\u0435\u0434\u0438\u0442\u0435 0, \u0435\u0441\u043B\u0438 \u043D\u0435\u043E\u0431\u0445\u043E\u0434\u0438\u043C\u043E \u0434\u0435\u043B\u0430\u0442\u044C \u043A\u0430\u0434\u0440\u044B \u0442\u043E\u043B\u044C\u043A\u043E \u043F\u043E \u0437\u0430\u043F\u0440\u043E\u0441\u0443.";
        
        // Short unit suffixes for seconds and minutes, kept separate so they can follow a number.
        strings[EN][ID_SETTINGS_SECOND] = "sec";
        strings[RU][ID_SETTINGS_SECOND] = "\u0441\u0435\u043A";
        
        strings[EN][ID_SETTINGS_MINUTE] = "min";
        strings[RU][ID_SETTINGS_MINUTE] = "\u043C\u0438\u043D";
        
        // Shown in place of an interval value when snapshots are taken only on request.
        strings[EN][ID_SETTINGS_SNAPSHOT_BY_REQUEST] = "By request";
        strings[RU][ID_SETTINGS_SNAPSHOT_BY_REQUEST] = "\u041F\u043E \u0437\u0430\u043F\u0440\u043E\u0441\u0443";
        
        strings[EN][ID_ERROR_TITLE_ACCOUNT] = "Account";
        strings[RU][ID_ERROR_TITLE_ACCOUNT] = "\u0423\u0447\u0435\u0442\u043D\u0430\u044F \u0437\u0430\u043F\u0438\u0441\u044C";
        
        // ID_ERROR_TITLE_ACCOUNT above holds the title, and this entry and ID_ERROR_LOGIN_FAIL
        // hold the two possible message bodies under it.
        strings[EN][ID_ERROR_LOGIN_PASSWORD_EMPTY] = "Please enter your login and password information";
        strings[RU][ID_ERROR_LOGIN_PASSWORD_EMPTY] = "\u041F\u043E\u0436\u0430\u043B\u0443\u0439\u0441\u0442\u0430, \u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0412\u0430\u0448\u0438 \u043B\u043E\u0433\u0438\u043D \u0438 \u043F\u0430\u0440\u043E\u043B\u044C";           
               
        strings[EN][ID_ERROR_LOGIN_FAIL] = "Login fail. Please check your login information.";
        strings[RU][ID_ERROR_LOGIN_FAIL] = "\u041E\u0448\u0438\u0431\u043A\u0430 \u0432\u0445\u043E\u0434\u0430. \u041F\u0440\u043E\u0432\u0435\u0440\u044C\u0442\u0435 \u0412\u0430\u0448\u0438 \u043B\u043E\u0433\u0438\u043D \u0438 \u043F\u0430\u0440\u043E\u043B\u044C.";
        
        strings[EN][ID_SETTINGS_CHANGE] = "Change";
        strings[RU][ID_SETTINGS_CHANGE] = "\u0418\u0437\u043C\u0435\u043D\u0438\u0442\u044C";
        
        // Both rows hold the same Latin "OK", so switching language does not change this button.
        strings[EN][ID_SETTINGS_OK] = "OK";
        strings[RU][ID_SETTINGS_OK] = "OK";
        
        strings[EN][ID_SETTINGS_SELECT] = "Select";
        strings[RU][ID_SETTINGS_SELECT] = "\u0412\u044B\u0431\u0440\u0430\u0442\u044C";
        
        strings[EN][ID_SETTINGS_BACK] = "Back";
        strings[RU][ID_SETTINGS_BACK] = "\u041D\u0430\u0437\u0430\u0434";
        
        strings[EN][ID_SETTINGS_MENU_GENERAL] = "General Settings";
        strings[RU][ID_SETTINGS_MENU_GENERAL] = "\u041E\u0431\u0449\u0438\u0435 \u043D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438";
                     
        strings[EN][ID_SETTINGS_MENU_ACCOUNT] = "Account";
        strings[RU][ID_SETTINGS_MENU_ACCOUNT] = "\u0423\u0447\u0435\u0442\u043D\u0430\u044F \u0437\u0430\u043F\u0438\u0441\u044C";
                     
        strings[EN][ID_SETTINGS_MENU_CAMERA] = "Camera settings";
        strings[RU][ID_SETTINGS_MENU_CAMERA] = "\u041D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0430 \u043A\u0430\u043C\u0435\u0440\u044B";
        
        strings[EN][ID_NEED_CAMERA_TEST] = "Please perform camera test first.";
        strings[RU][ID_NEED_CAMERA_TEST] = "\u0421\u043D\u0430\u0447\u0430\u043B\u0430 \u043F\u0440\u043E\u0438\u0437\u0432\u0435\u0434\u0438\u0442\u0435 \u0442\u0435\u0441\u0442 \u043A\u0430\u043C\u0435\u0440\u044B.";
        
        strings[EN][ID_SETTINGS_ALLOW_SMS_COMMANDS] = "Allow SMS commands and autostart by SMS";
        strings[RU][ID_SETTINGS_ALLOW_SMS_COMMANDS] = "\u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u044C \u0421\u041C\u0421 \u043A\u043E\u043C\u0430\u043D\u0434\u044B \u0438 \u0430\u0432\u0442\u043E\u0437\u0430\u043F\u0443\u0441\u043A \u043F\u043E \u0421\u041C\u0421";
        
        strings[EN][ID_YES] = "Yes";
        strings[RU][ID_YES] = "\u0414\u0430";
        
        strings[EN][ID_NO] = "No";
        strings[RU][ID_NO] = "\u041D\u0435\u0442";
        
        // Timeout in minutes. The text defines 0 as never restarting, in both languages.
        strings[EN][ID_SETTINGS_IDLE_MINUTES_TO_RESTART] = "Connection timeout in minutes. After this time the program will be restarted if connection was lost (0 = do not restart).";
        strings[RU][ID_SETTINGS_IDLE_MINUTES_TO_RESTART] = "\u041F\u0440\u0438 \u043F\u043E\u0442\u0435\u0440\u0435 \u0441\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u044F \u043F\u0435\u0440\u0435\u0437\u0430\u043F\u0443\u0441\u043A\u0430\u0442\u044C \u043F\u0440\u043E\u0433\u0440\u0430\u043C\u043C\u0443 \u043F\u043E \u0438\u0441\u0442\u0435\u0447\u0435\u043D\u0438\u0438 \u0434\u0430\u043D\u043D\u043E\u0433\u043E \u043A\u043E\u043B\u0438\u0447\u0435\u0441\u0442\u0432\u0430 \u043C\u0438\u043D\u0443\u0442. (0 = \u043D\u0435 \u043F\u0435\u0440\u0435\u0437\u0430\u043F\u0443\u0441\u043A\u0430\u0442\u044C) ";
        
        // Ends with a colon, so it reads as a label with the count placed after it, as does
        // ID_CONNECTION_ERROR_COUNT below.
        strings[EN][ID_SENT_IMAGE_COUNT] = "Sent Images:";
        strings[RU][ID_SENT_IMAGE_COUNT] = "\u041E\u0442\u043F\u0440\u0430\u0432\u043B\u0435\u043D\u043E \u043A\u0430\u0434\u0440\u043E\u0432:";
        
        strings[EN][ID_CONNECTION_ERROR_COUNT] = "Connection errors:";
        strings[RU][ID_CONNECTION_ERROR_COUNT] = "\u041E\u0448\u0438\u0431\u043E\u043A \u043F\u043E\u0434\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u044F:";
        
        // Entries 53 to 67 cover the movement sensor: its menu labels, on and off values,
        // sensitivity levels, test messages and status.
        strings[EN][ID_UPLOAD_UPLOADING_MOVEMENT] = "Uploading movement snapshot";
        strings[RU][ID_UPLOAD_UPLOADING_MOVEMENT] = "\u041E\u0442\u043F\u0440\u0430\u0432\u043A\u0430 \u043A\u0430\u0434\u0440\u0430 \u0441 \u0434\u0432\u0438\u0436\u0435\u043D\u0438\u0435\u043C";
        
        strings[EN][ID_SETTINGS_MENU_MOVEMENT_SENSOR] = "Movement sensor";
        strings[RU][ID_SETTINGS_MENU_MOVEMENT_SENSOR] = "\u0414\u0430\u0442\u0447\u0438\u043A \u0434\u0432\u0438\u0436\u0435\u043D\u0438\u044F";
        
        // The second-language On and Off values end with a period as abbreviations, and the
        // English ones do not.
        strings[EN][ID_ON] = "On";
        strings[RU][ID_ON] = "\u0412\u043A\u043B.";
        
        strings[EN][ID_OFF] = "Off";
        strings[RU][ID_OFF] = "\u0412\u044B\u043A\u043B.";
        
        strings[EN][ID_SETTINGS_MENU_MOVEMENT_SENSOR_SENSITIVITY] = "Sensitivity";
        strings[RU][ID_SETTINGS_MENU_MOVEMENT_SENSOR_SENSITIVITY] = "\u0427\u0443\u0432\u0441\u0442\u0432\u0438\u0442\u0435\u043B\u044C\u043D\u043E\u0441\u0442\u044C";
        
        // The English sensitivity levels are lowercase and the last one is spelled "hi", so they
        // read as values placed after a label, not as titles.
        strings[EN][ID_SETTINGS_SENSITIVITY_LOW] = "low";
        strings[RU][ID_SETTINGS_SENSITIVITY_LOW] = "\u043D\u0438\u0437\u043A\u0430\u044F";
        
        strings[EN][ID_SETTINGS_SENSITIVITY_MEDIUM] = "medium";
        strings[RU][ID_SETTINGS_SENSITIVITY_MEDIUM] = "\u0441\u0440\u0435\u0434\u043D\u044F\u044F";
        
        strings[EN][ID_SETTINGS_SENSITIVITY_HI] = "hi";
        strings[RU][ID_SETTINGS_SENSITIVITY_HI] = "\u0432\u044B\u0441\u043E\u043A\u0430\u044F";
        
        // The text ends with "every", so on its own it is an unfinished phrase that needs a value
        // shown after it.
        strings[EN][ID_SETTINGS_MENU_MOVEMENT_SENSOR_INTERVAL] = "Sensor update interval, every";
        strings[RU][ID_SETTINGS_MENU_MOVEMENT_SENSOR_INTERVAL] = "\u041F\u0435\u0440\u0438\u043E\u0434\u0438\u0447\u043D\u043E\u0441\u0442\u044C \u043E\u043F\u0440\u043E\u0441\u0430 \u0434\u0430\u0442\u0447\u0438\u043A\u0430, \u0440\u0430\u0437 \u0432";
        
        // The recommendation of 320x240 or less is written into both translations, so changing it
        // means editing both strings.
        strings[EN][ID_SETTING_MOVEMENT_SENSOR_ENCODING] = "Camera Encoding and Resolution for Movement Sensor (320x240 or less recommended)";
        strings[RU][ID_SETTING_MOVEMENT_SENSOR_ENCODING] = "\u0422\u0438\u043F \u0438\u0437\u043E\u0431\u0440\u0430\u0436\u0435\u043D\u0438\u044F \u0438 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043D\u0438\u0435 \u043A\u0430\u043C\u0435\u0440\u044B \u0434\u043B\u044F \u0434\u0430\u0442\u0447\u0438\u043A\u0430 \u0434\u0432\u0438\u0436\u0435\u043D\u0438\u044F (\u0440\u0435\u043A\u043E\u043C\u0435\u043D\u0434\u0443\u0435\u0442\u0441\u044F 320x240 \u0438\u043B\u0438 \u043C\u0435\u043D\u0435\u0435)";
        
        strings[EN][ID_SETTINGS_TEST_MOVEMENT_SENSOR] = "Test Movement Sensor";
        strings[RU][ID_SETTINGS_TEST_MOVEMENT_SENSOR] = "\u0422\u0435\u0441\u0442 \u0434\u0430\u0442\u0447\u0438\u043A\u0430 \u0434\u0432\u0438\u0436\u0435\u043D\u0438\u044F";
        
        strings[EN][ID_TEST_MOVEMENT_SENSOR_TEST_OK] = "Movement Sensor Test passed successful.";
        strings[RU][ID_TEST_MOVEMENT_SENSOR_TEST_OK] = "\u0422\u0435\u0441\u0442 \u0434\u0430\u0442\u0447\u0438\u043A\u0430 \u0434\u0432\u0438\u0436\u0435\u043D\u0438\u044F \u043F\u0440\u043E\u0448\u0435\u043B \u0443\u0441\u043F\u0435\u0448\u043D\u043E.";
        
        // Its wording ties it to ID_SETTINGS_MENU_MOVEMENT_SENSOR_MAKE_FULLSIZE_SNAPSHOT: an extra
        // full-size picture sent in addition to the movement-sensor snapshot.
        strings[EN][ID_SETTINGS_MENU_MOVEMENT_SENSOR_MAKE_FULLSIZE_SNAPSHOT] = "Send extra fullsize snapshot on movement detection.";
        strings[RU][ID_SETTINGS_MENU_MOVEMENT_SENSOR_MAKE_FULLSIZE_SNAPSHOT] = "\u041E\u0442\u043F\u0440\u0430\u0432\u043B\u044F\u0442\u044C \u0434\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0439 \u043F\u043E\u043B\u043D\u043E\u0440\u0430\u0437\u043C\u0435\u0440\u043D\u044B\u0439 \u0441\u043D\u0438\u043C\u043E\u043A \u043F\u0440\u0438 \u043E\u0431\u043D\u0430\u0440\u0443\u0436\u0435\u043D\u0438\u0438 \u0434\u0432\u0438\u0436\u0435\u043D\u0438\u044F";
        
        // Works like ID_NEED_CAMERA_TEST, but for the movement sensor test.
        strings[EN][ID_NEED_MOVEMENT_SENSOR_TEST] = "Please perform movement sensor test first.";
        strings[RU][ID_NEED_MOVEMENT_SENSOR_TEST] = "\u0421\u043D\u0430\u0447\u0430\u043B\u0430 \u043F\u0440\u043E\u0438\u0437\u0432\u0435\u0434\u0438\u0442\u0435 \u0442\u0435\u0441\u0442 \u0434\u0430\u0442\u0447\u0438\u043A\u0430 \u0434\u0432\u0438\u0436\u0435\u043D\u0438\u044F.";
        
        strings[EN][ID_STATUS_MOVEMENT_SENSOR_ON] = "Movement sensor activated";
        strings[RU][ID_STATUS_MOVEMENT_SENSOR_ON] = "\u0414\u0430\u0442\u0447\u0438\u043A \u0434\u0432\u0438\u0436\u0435\u043D\u0438\u044F \u0430\u043A\u0442\u0438\u0432\u0435\u043D";
        
    }   
    /**
     * Returns the text for id in the language chosen by TelroNor.language. For example, with
     * language 0 and ID_SETTINGS (1) it returns strings[0][1], "Settings". With language 1 it
     * returns the second row's entry for the same ID.
     */
    public String getString(int id)
    {
        // Both indexes are unchecked. An id below 0 or above 67, or a language other than 0 or 1,
        // throws ArrayIndexOutOfBoundsException and gives no fallback text.
        return strings[TelroNor.language][id];
    }

    public void setLanguage(int language)
    {

    }

    /**
     * Returns a bare host name with no scheme or path. The value is a constant, and unlike the
     * table it does not depend on the language.
     */
    public String GetWebSite()
    {
        return "camhost.example";
    }
    
    /**
     * Protocol constants shared with other classes. They are static and not final, so any class
     * can reassign them, and the new value is seen everywhere.
     */
    public static String spacer = "&";
    /**
     * Each status token's text is the same as its field name, for example uploadOk holds
     * "uploadOk", so a token seen in a log matches its field directly.
     */
    public static String uploadFinishOk = "uploadFinishOk";
    public static String uploadFinishError = "uploadFinishError";
    public static String uploadOk = "uploadOk";
    public static String loginOk = "loginOk";
    public static String loginError = "loginError";
}
