/*
 * Wraps a configuration dictionary and reads four fixed keys from it as strings. The dictionary is
 * kept by reference, and each getter looks its key up on every call.
 */
package eu.sollerix.fcosession;

import java.util.Dictionary;

public class FCOSettings {

    private static final String FCO_ENDPOINT = "fco_endpoint";
    private static final String FCO_USER = "fco_user";
    private static final String FCO_PASS = "fco_pass";
    private static final String FCO_UUID = "fco_uuid";
    
    private Dictionary<String, ?> properties;

    public FCOSettings(Dictionary<String, ?> props) {
        this.properties = props;
    }

    public String getEndpoint() {
        // Returns null when the key is absent; a value that is not a String makes the cast throw
        // ClassCastException.
        return (String) properties.get(FCO_ENDPOINT);
    }

    public String getUser() {
        return (String) properties.get(FCO_USER);
    }

    public String getPass() {
        return (String) properties.get(FCO_PASS);
    }
    
    public String getUUID() {
        return (String) properties.get(FCO_UUID);
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so the password value appears in it.
        return "FCOSettings [getEndpoint()=" + getEndpoint() + ", getUser()=" + getUser() + ", getPass()=" + getPass()
                + ", getUUID()=" + getUUID() + "]";
    }
    
    
    

}
