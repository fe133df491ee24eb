/*
 * Takes configuration updates and hands out the current connection details as a four-element
 * string array. updated stores a new settings object in a volatile field, so createSession on
 * another thread sees the latest one; createSession needs updated to have run first, because
 * settings starts as null. activate records the thread's context class loader, and createSession
 * installs that loader while reading settings, then puts back the caller's loader.
 */
package eu.sollerix.fcosession;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.osgi.service.cm.ConfigurationException;
import org.osgi.service.cm.ManagedService;

public class FCOSessionServiceImpl implements ManagedService {

    private static final Logger logger = Logger.getLogger(FCOSessionServiceImpl.class.getName());

    /**
     * Points at the most recently constructed instance, giving static access to createSession.
     */
    public static FCOSessionServiceImpl INSTANCE;

    private volatile FCOSettings settings;
    private ClassLoader contextLoader;

    public FCOSessionServiceImpl() {
        INSTANCE = this;
    }
    
    
    public void activate() {
        // remember the activation-time class loader for later calls from other threads
        contextLoader = Thread.currentThread().getContextClassLoader();
        logger.info("Class loader: " + Thread.currentThread().getContextClassLoader());
    }
    
    
    public final String[] createSession() {
        logger.info("Class loader: " + Thread.currentThread().getContextClassLoader());
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // read the settings under the activation-time class loader, then restore the caller's
        thread.setContextClassLoader(contextLoader);
        String result[];
        try {
            logger.info("Getting FCO platform details based on settings.");
            // Element order is endpoint, user, pass, UUID; a key absent from the configuration
            // gives null in its slot.
            result = new String[] { settings.getEndpoint(), settings.getUser(), settings.getPass(), settings.getUUID() };
        } finally {
            thread.setContextClassLoader(loader);
        }
        return result;
    }

    @Override
    public void updated(Dictionary<String, ?> properties) throws ConfigurationException {
        // Replaces the whole settings object; a null dictionary (no configuration) reads as empty.
        settings = new FCOSettings(properties == null ? new Hashtable<String, Object>() : properties);
        logger.info("New session configuration was set.");
    }
    
    
}
