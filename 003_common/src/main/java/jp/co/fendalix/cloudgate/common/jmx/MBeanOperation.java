/*
 * Description of one MBean operation: name, description, return type, an ordered parameter list
 * that callers grow, and the reflective method to invoke. getInfo converts it into a JMX
 * MBeanOperationInfo.
 */
package jp.co.fendalix.cloudgate.common.jmx;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

/**
 * Operation of an MBean.
 */
public class MBeanOperation {

    private final String name;
    private final String description;
    private final Class<?> returnType;
    private final List<MBeanParameter> parameters = new ArrayList<>();
    private Method method;

    public MBeanOperation(String name, String description, Class<?> returnType) {
        this.name = name;
        this.description = description;
        this.returnType = returnType;
    }

    public String getName() {
        return name;
    }

    public List<MBeanParameter> getParameters() {
        return parameters;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public MBeanOperationInfo getInfo() {
        // The signature keeps the list order, so parameters must be added in the method's
        // declaration order; an empty list gives a zero-length signature.
        MBeanParameterInfo[] signature = new MBeanParameterInfo[parameters.size()];
        for (int i = 0; i < signature.length; i++) {
            signature[i] = parameters.get(i).getInfo();
        }
        // Impact is reported as UNKNOWN, so JMX clients cannot tell read-only operations from ones
        // that change state.
        return new MBeanOperationInfo(name, description, signature, returnType.getName(), MBeanOperationInfo.UNKNOWN);
    }
}
