/*
 * Customer-admin provider settings; only the inherited activation flag applies.
 */
package jp.co.fendalix.cloudgate.model.provider;

public class CloudgateCustomerAdminProviderSettings extends CommonServiceProviderSettings {

    private static final long serialVersionUID = -3430975306838500370L;
}
