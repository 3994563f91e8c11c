package jp.co.fendalix.cloudgate.common.util;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JNDI utility methods.
 * Lookups return null when the name cannot be resolved (e.g. outside a container).
 */
public final class Jndi {

    private static final String APP_NAME = "java:app/AppName";

    private static Logger log = LoggerFactory.getLogger(Jndi.class);

    private Jndi() {
        // utility class, don't instantiate
    }

    /**
     * Look up an object by its JNDI name.
     * @param name The JNDI name
     * @return The object, or null if it cannot be looked up
     */
    public static Object lookup(String name) {
        // A fresh context per lookup, always closed; the returned object outlives it.
        InitialContext context = null;
        try {
            context = new InitialContext();
            return context.lookup(name);
        } catch (NamingException e) {
            log.debug("JNDI lookup of [{}] failed: {}", name, e.toString());
            return null;
        } finally {
            // null if the InitialContext constructor itself threw.
            if (context != null) {
                try {
                    // A close failure is logged and dropped, so it cannot replace the lookup
                    // result or its exception.
                    context.close();
                } catch (NamingException e) {
                    log.debug("Closing the JNDI context failed: {}", e.toString());
                }
            }
        }
    }

    /**
     * Look up the application name.
     * @return The application name, or null if it cannot be looked up
     */
    public static String lookupAppName() {
        // A non-String bound under the name throws ClassCastException.
        return (String) lookup(APP_NAME);
    }
}
