/*
 * Holds the SAML options of an SsoSettings: the assertion consumer service URL, the NameID format,
 * flags for identity-provider-initiated and service-provider-initiated login, flags for signed
 * request, response and assertions, and the key info type for signatures. Static helpers test for
 * this type and narrow an SsoSettings to it, directly or through a ServiceProvider or Service.
 * Narrowing returns the same instance or throws ClassCastException.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.sso;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.enums.NameIdFormat;
import jp.co.fendalix.cloudgate.model.provider.enums.SignatureKeyInfoType;

public class SamlSsoSettings implements SsoSettings {

    private static final long serialVersionUID = 69759198773244213L;

    public static SamlSsoSettings samlSsoSettings(final ServiceProvider serviceProvider) {
        return samlSsoSettings(serviceProvider.getSsoSettings());
    }

    public static SamlSsoSettings samlSsoSettings(final Service service) {
        return samlSsoSettings(service.getSsoSettings());
    }

    /**
     * A null argument throws NullPointerException at getClass rather than ClassCastException.
     * isSaml returns false for null, so it can guard this call.
     */
    public static SamlSsoSettings samlSsoSettings(final SsoSettings ssoSettings) {
        if (ssoSettings instanceof SamlSsoSettings) {
            return (SamlSsoSettings) ssoSettings;
        } else {
            final String className = ssoSettings.getClass().getName();
            throw new ClassCastException("Attempting to cast [" + className + "] to [" + SamlSsoSettings.class.getName() + "] failed");
        }
    }

    public static boolean isSaml(final SsoSettings ssoSettings) {
        return ssoSettings instanceof SamlSsoSettings;
    }

    /**
     * Stored exactly as given, with no URL format check.
     */
    private String assertionConsumerServiceUrl;
    /**
     * Has no default, so a new instance has a null NameID format until setNameIdFormat is called.
     */
    private NameIdFormat nameIdFormat;
    /**
     * These five flags are primitives, so each starts false and can never be null, unlike the two
     * enum fields.
     */
    private boolean identityProviderInitiated;
    private boolean serviceProviderInitiated;
    private boolean signedRequest;
    private boolean signedResponse;
    private boolean signedAssertions;
    /**
     * Filled from SignatureKeyInfoType.getDefault() when the object is built, so a new instance
     * already has a key info type. setKeyInfoType can still replace it with null.
     */
    private SignatureKeyInfoType keyInfoType = SignatureKeyInfoType.getDefault();

    public String getAssertionConsumerServiceUrl() {
        return assertionConsumerServiceUrl;
    }

    public void setAssertionConsumerServiceUrl(final String assertionConsumerServiceUrl) {
        this.assertionConsumerServiceUrl = assertionConsumerServiceUrl;
    }

    public NameIdFormat getNameIdFormat() {
        return nameIdFormat;
    }

    public void setNameIdFormat(final NameIdFormat nameIdFormat) {
        this.nameIdFormat = nameIdFormat;
    }

    public boolean isIdentityProviderInitiated() {
        return identityProviderInitiated;
    }

    public void setIdentityProviderInitiated(final boolean identityProviderInitiated) {
        this.identityProviderInitiated = identityProviderInitiated;
    }

    public boolean isServiceProviderInitiated() {
        return serviceProviderInitiated;
    }

    public void setServiceProviderInitiated(final boolean serviceProviderInitiated) {
        this.serviceProviderInitiated = serviceProviderInitiated;
    }

    public boolean isSignedRequest() {
        return signedRequest;
    }

    public void setSignedRequest(final boolean signedRequest) {
        this.signedRequest = signedRequest;
    }

    public boolean isSignedResponse() {
        return signedResponse;
    }

    public void setSignedResponse(final boolean signedResponse) {
        this.signedResponse = signedResponse;
    }

    public boolean isSignedAssertions() {
        return signedAssertions;
    }

    public void setSignedAssertions(final boolean signedAssertions) {
        this.signedAssertions = signedAssertions;
    }

    public SignatureKeyInfoType getKeyInfoType() {
        return keyInfoType;
    }

    public void setKeyInfoType(final SignatureKeyInfoType keyInfoType) {
        this.keyInfoType = keyInfoType;
    }
}
