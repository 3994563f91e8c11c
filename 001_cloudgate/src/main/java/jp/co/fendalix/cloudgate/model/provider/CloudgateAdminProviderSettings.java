/*
 * Admin provider settings; carries only the inherited activation flag.
 */
package jp.co.fendalix.cloudgate.model.provider;

public class CloudgateAdminProviderSettings extends CommonServiceProviderSettings {

    private static final long serialVersionUID = -3491265260179076352L;
}
