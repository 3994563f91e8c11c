package jp.co.fendalix.cloudgate.common.cdi;

import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;

import jp.co.fendalix.cloudgate.common.util.Jndi;

/**
 * Access to the CDI bean manager.
 */
public final class BeanManagerUtil {

    private static final String BEAN_MANAGER = "java:comp/BeanManager";

    private BeanManagerUtil() {
        // utility class, don't instantiate
    }

    /**
     * The bean manager of the current container, or null when there is none.
     */
    public static BeanManager getBeanManager() {
        try {
            return CDI.current().getBeanManager();
        } catch (IllegalStateException e) {
            // no CDI container
        }
        return (BeanManager) Jndi.lookup(BEAN_MANAGER);
    }
}
