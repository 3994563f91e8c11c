/*
 * Immutable challenge message that gathers display details for one sign-in session together with a
 * U2F authentication request. The details are the session code and image, organization and account
 * names, and location, IP address, device, browser and service descriptions. The authentication
 * time arrives as a Joda DateTime but is stored and returned as epoch milliseconds, so the getter
 * yields a plain long. A static factory marked as the Jackson creator supplies an all-empty
 * instance for deserialization.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fAuthenticationRequest;

import org.joda.time.DateTime;

public class YesNoAuthChallengeResponse implements Serializable {
    private static final long serialVersionUID = -1781830640499234230L;
    
    private final String sessionCode;
    private final String sessionImage;
    private final String organizationName;
    private final String accountName;
    private final String locationInfo;
    private final String ipAddressInfo;
    private final String deviceInfo;
    private final String browserInfo;
    private final String serviceInfo;
    /**
     * Epoch milliseconds, with 0 standing for an absent time, so a consumer cannot tell a null
     * input from the epoch instant itself.
     */
    private final long authenticationDateTime;
    private final U2fAuthenticationRequest u2fAuthenticationRequest;
    
    public YesNoAuthChallengeResponse(
            final String sessionCode,
            final String sessionImage,
            final String organizationName,
            final String accountName,
            final String locationInfo,
            final String ipAddressInfo,
            final String deviceInfo,
            final String browserInfo,
            final String serviceInfo,
            final DateTime authenticationDateTime,
            final U2fAuthenticationRequest u2fAuthenticationRequest) {
        
        this.sessionCode = sessionCode;
        this.sessionImage = sessionImage;
        this.organizationName = organizationName;
        this.accountName = accountName;
        this.locationInfo = locationInfo;
        this.ipAddressInfo = ipAddressInfo;
        this.deviceInfo = deviceInfo;
        this.browserInfo = browserInfo;
        this.serviceInfo = serviceInfo;
        // A null DateTime becomes 0. Otherwise only the instant is kept, as milliseconds since the
        // epoch, so the input's time zone is dropped: two DateTimes for the same instant in
        // different zones store the same number.
        this.authenticationDateTime = authenticationDateTime == null ? 0 : authenticationDateTime.getMillis();
        this.u2fAuthenticationRequest = u2fAuthenticationRequest;
    }
    
    public String getSessionCode() {
        return sessionCode;
    }
    
    public String getSessionImage() {
        return sessionImage;
    }
    
    public String getOrganizationName() {
        return organizationName;
    }
    
    public String getAccountName() {
        return accountName;
    }
    
    public String getLocationInfo() {
        return locationInfo;
    }
    
    public String getIpAddressInfo() {
        return ipAddressInfo;
    }
    
    public String getDeviceInfo() {
        return deviceInfo;
    }
    
    public String getBrowserInfo() {
        return browserInfo;
    }
    
    public String getServiceInfo() {
        return serviceInfo;
    }
    
    public long getAuthenticationDateTime() {
        return authenticationDateTime;
    }
    
    public U2fAuthenticationRequest getU2fAuthenticationRequest() {
        return u2fAuthenticationRequest;
    }
    
    @JsonCreator
    public static YesNoAuthChallengeResponse forJsonDeserialize() {
        return new YesNoAuthChallengeResponse(
                null, null, null, null, null,
                null, null, null, null, null,
                null);
    }
}
