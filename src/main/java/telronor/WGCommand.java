package telronor;

public class WGCommand {
    String command = "";
    int id = 0;
    int type = 0;
    String hash = "";
    String platform = "";
    public static final int CMD_GET_SNAPSHOT = 1;
    public static final int CMD_GET_PARAMETER = 2;
    public static final int CMD_SET_PARAMETER = 3;
    public static final int CMD_MIDLET_EXIT = 4;
    public static final int CMD_MIDLET_START = 5;
    public static final String[] parameters = {"interval", "encoding", "start_by", "movement_sensor", "movement_sensor_interval", "movement_sensor_sensitivity", "movement_sensor_make_fullsize_snapshot"};    
    int n_types = 5;
    int status = 0;
    String parameter = "";
    String value = "";
    
    public WGCommand(String command){
        this.command = command;
    }
    
    /**
     * One try covers id, type and status, so a non-numeric value leaves it and every later field
     * at its current value.
     */
    public void ParseCommand(){
        try{
            if(GetValue("id") != null) id = Integer.parseInt(GetValue("id"));
            if(GetValue("type") != null) type = Integer.parseInt(GetValue("type"));
            if(GetValue("status") != null) status = Integer.parseInt(GetValue("status"));
        }catch(NumberFormatException e){
        }                
        // If several known parameters are present, the last one in array order wins.
        for(int i = 0; i < parameters.length; i++){
            if(GetValue(parameters[i]) != null){
                parameter = parameters[i];
                value = GetValue(parameter);               
            }
        }
        if(GetValue("h") != null) hash = GetValue("h");
    }
    
    /**
     * Returns the text after the first "par=" up to the next spacer, or to the end of the string.
     * Returns null when the key is absent or either input is null.
     */
    public String GetValue(String par){
        String result = null;
        
        if(par == null || command == null) return result;
        
        String find = par+"=";
        if(command.indexOf(find) != -1){
            int escape = command.indexOf(Resources.spacer, command.indexOf(find));
            if(escape !=-1){                
                result = command.substring(command.indexOf(find) + find.length(),escape);                
            }else{
                result = command.substring(command.indexOf(find) + find.length());                
            }
        }        
        return result;
    }
    
    public String GetHash(){
        return hash;
    }
    
    /**
     * With id=7, type=2 and parameter interval=30, this builds "id=7", spacer, "type=2", spacer,
     * "interval=30", spacer, "status=0". type=0 omits the type field.
     */
    public String GetPostStr(){
        String post_str = "";
        
        post_str = post_str + "id=" + Integer.toString(id) + Resources.spacer;
        if (type > 0){
            post_str = post_str + "type=" + Integer.toString(type) + Resources.spacer;
        }
        if(!parameter.equals("")){
            post_str = post_str + parameter + "=" + value + Resources.spacer;
        }                
        post_str = post_str + "status=" + Integer.toString(status);        
        // A start reply also reports the current camera settings; only the encoding string is
        // URL-escaped.
        if(type == CMD_MIDLET_START){
            post_str = post_str + Resources.spacer + "interval=" + Integer.toString(TelroNor.camera.GetInterval());                        
            post_str = post_str + Resources.spacer + "encoding=" + urlEncode(TelroNor.camera.GetEncodingStr());
            post_str = post_str + Resources.spacer + "movement_sensor=" + TelroNor.camera.GetMovementSensor();
            post_str = post_str + Resources.spacer + "movement_sensor_interval=" + TelroNor.camera.GetMovementSensorInterval();
            post_str = post_str + Resources.spacer + "movement_sensor_sensitivity=" + TelroNor.camera.GetMovementSensorSensitivity();
            post_str = post_str + Resources.spacer + "movement_sensor_make_fullsize_snapshot=" + TelroNor.camera.GetMovementSensorMakeFullsizeSnapshot();                                            
        }
        
        if(type == CMD_MIDLET_START && !platform.equals("")) post_str = post_str + Resources.spacer + "platform=" + platform;
                        
        return post_str;
    }
    
    /**
     * type must be 1..n_types. GET_PARAMETER needs a parameter name. SET_PARAMETER and
     * MIDLET_START are rejected only when both name and value are empty.
     */
    public boolean IsValid(){
        if(type <=0 || type > n_types) return false;
        if(type == CMD_GET_PARAMETER && parameter.equals("")) return false;
        if(type == CMD_SET_PARAMETER && parameter.equals("") && value.equals("")) return false;
        if(type == CMD_MIDLET_START && parameter.equals("") && value.equals("")) return false;
        return true;
    }
    public void SetId(int id){
        this.id = id;
    }
    public int GetId(){
        return this.id;
    }
    public void SetType(int type){
        this.type = type;
    }
    public int GetType(){
        return this.type;
    }
    public void SetStatus(int s){
        status = s;
    }    
    public void SetParameter(String p){
        parameter = p;
    }
    public void SetValue(String v){
        value = v;
    }
    public String GetParameter(){
        return parameter;
    }
    public String GetValue(){
        return value;
    }
    public void DeterminePlatform(){
        try{
            // A missing property concatenates as "null". If a lookup throws, platform keeps its
            // previous value and is still encoded.
            platform = System.getProperty("microedition.platform") + ";configuration:" + System.getProperty("microedition.configuration") + ";profiles:" + System.getProperty("microedition.profiles");            
        }catch(IllegalArgumentException e){}catch(SecurityException e){}
        platform = urlEncode(platform);
    }    
    /**
     * Replaces every occurrence of f with s by rescanning from the start on each call. s must not
     * contain f, or the recursion never ends.
     */
    private String replace(String f, String s, String source){
	int at = source.indexOf(f);        
        if (at == 0) {
            return replace(f,s,s + source.substring(f.length()));
        }        
	else if (at > 0) {
            return replace(f,s,source.substring(0, at) + s + source.substring(at + f.length()));
        } else {
            return source;
        }
    }
    private String urlEncode(String str){
        // Only '=', '&' and space are escaped, so a value cannot add or split key=value pairs.
        // None of the replacements reintroduce an escaped character.
        str = replace(" ", "%20", replace("&", "%26", replace("=","%3D", str)));
        return str;
    }
}
