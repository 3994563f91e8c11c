/*
 * Final name, description and type of one operation parameter; getInfo builds the JMX
 * MBeanParameterInfo, with the type's class name as its type string.
 */
package jp.co.fendalix.cloudgate.common.jmx;

import javax.management.MBeanParameterInfo;

/**
 * Parameter of an MBean operation.
 */
public class MBeanParameter {

    private final String name;
    private final String description;
    private final Class<?> type;

    public MBeanParameter(String name, String description, Class<?> type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public MBeanParameterInfo getInfo() {
        return new MBeanParameterInfo(name, type.getName(), description);
    }
}
