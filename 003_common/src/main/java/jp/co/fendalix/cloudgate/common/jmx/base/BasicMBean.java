package jp.co.fendalix.cloudgate.common.jmx.base;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import jp.co.fendalix.cloudgate.common.jmx.inspect.AnnotationMBeanInspector;

public abstract class BasicMBean extends AbstractMBean {

    /**
     * Registers an instance of itself in a JMX Server.
     */
    @Override
    @PostConstruct
    public void start() {

        // Must precede register, because getObjectName reads the meta this produces.
        inspect(new AnnotationMBeanInspector());
        register(getObjectName(), getObjectInstance());
    }

    /**
     * Unregisters an instance of itself in a JMX Server.
     */
    @Override
    @PreDestroy
    public void stop() {

        unregister(getObjectName());
    }
}
