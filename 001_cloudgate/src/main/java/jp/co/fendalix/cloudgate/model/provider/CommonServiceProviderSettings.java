/*
 * Abstract base for provider settings. It holds the single activation flag that every subclass
 * inherits, and the flag stays false until setActivationEnabled is called.
 */
package jp.co.fendalix.cloudgate.model.provider;

public abstract class CommonServiceProviderSettings implements ServiceProviderSettings {

    private static final long serialVersionUID = 1375579029066832102L;

    private boolean activationEnabled;

    public boolean isActivationEnabled() {
        return activationEnabled;
    }

    public void setActivationEnabled(boolean activate) {
        this.activationEnabled = activate;
    }
}
