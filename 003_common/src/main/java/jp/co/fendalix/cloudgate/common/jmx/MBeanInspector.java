/*
 * Contract for building the MBeanMeta that an MBean serves attributes and operations from.
 */
package jp.co.fendalix.cloudgate.common.jmx;

public interface MBeanInspector {

    public MBeanMeta inspect(MBean mBean);
}
