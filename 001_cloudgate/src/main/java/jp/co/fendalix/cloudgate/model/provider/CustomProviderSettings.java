/*
 * Custom provider settings; nothing beyond the inherited activation flag.
 */
package jp.co.fendalix.cloudgate.model.provider;

public class CustomProviderSettings extends CommonServiceProviderSettings {

    private static final long serialVersionUID = 1283247867082246881L;
}
