/*
 * Tests a session service whose updated() stores four settings that createSession() returns in
 * order, and whose reads run under the class loader current at activation, with the caller's
 * loader restored afterwards, even on failure.
 */
package eu.sollerix.fcosession;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

public class FCOSessionServiceImplTest {

    /**
     * createSession() returns the values in this same order: endpoint, user, pass, uuid.
     */
    private static Hashtable<String, Object> settings(String endpoint, String user, String pass, String uuid) {
        Hashtable<String, Object> properties = new Hashtable<>();
        properties.put("fco_endpoint", endpoint);
        properties.put("fco_user", user);
        properties.put("fco_pass", pass);
        properties.put("fco_uuid", uuid);
        return properties;
    }

    @Test
    public void updatedSettingsAreReturnedBySession() throws Exception {
        // The second update checks that new settings replace the first ones.
        new FCOSessionServiceImpl().activate();
        FCOSessionServiceImpl.INSTANCE.updated(settings("https://fco", "alice", "secret", "u-1"));
        assertArrayEquals(new String[] { "https://fco", "alice", "secret", "u-1" },
                FCOSessionServiceImpl.INSTANCE.createSession());
        FCOSessionServiceImpl.INSTANCE.updated(settings("https://other", "bob", "word", "u-2"));
        assertArrayEquals(new String[] { "https://other", "bob", "word", "u-2" },
                FCOSessionServiceImpl.INSTANCE.createSession());
    }

    @Test
    public void sessionReadsUnderActivationLoaderAndRestoresCaller() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader(), activation = new ClassLoader() {};
        List<ClassLoader> seen = new ArrayList<>();
        // Each get records the current context class loader, showing which loader was active while
        // the service read settings.
        Hashtable<String, Object> properties = new Hashtable<String, Object>(settings("e", "u", "p", "id")) {
            @Override
            public synchronized Object get(Object key) {
                seen.add(Thread.currentThread().getContextClassLoader());
                return super.get(key);
            }
        };
        try {
            thread.setContextClassLoader(activation);
            FCOSessionServiceImpl service = new FCOSessionServiceImpl();
            service.activate();
            service.updated(properties);
            // Switching back before createSession() shows the service sets the activation loader
            // itself.
            thread.setContextClassLoader(original);
            service.createSession();
            // Four entries means one read per key.
            assertEquals(Collections.nCopies(4, activation), seen);
            assertSame(original, thread.getContextClassLoader());

            // A non-String value makes createSession() throw ClassCastException, and the catch
            // checks the caller's loader on that path too.
            properties.put("fco_user", 42);
            try {
                service.createSession();
                fail("a non-String value must throw");
            } catch (ClassCastException expected) {
                assertSame(original, thread.getContextClassLoader());
            }
        } finally {
            thread.setContextClassLoader(original);
        }
    }
}
