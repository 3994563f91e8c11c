/*
 * Immutable authentication request for a Yes/No sign-in. It bundles session info, user,
 * organization, client and location details, service provider and account names, and a U2F request
 * with the moment authentication started. The constructor turns that moment and a lifetime into
 * request and expiry timestamps in milliseconds, and isExpired later compares the expiry with the
 * current clock. getLifetime and getTimeUnit give the window in milliseconds for JSON, so the same
 * constructor can rebuild the identical expiry. The derived user name and expiry flag are kept out
 * of JSON.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import jp.co.fendalix.cloudgate.model.info.entity.ClientInfo;
import jp.co.fendalix.cloudgate.model.info.entity.LocationInfo;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.viewmodel.FederationUser;
import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fAuthenticationRequest;
import jp.co.fendalix.cloudgate.model.otp.yn.YesNoSessionInfo;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class YesNoAuthenticationRequest implements Serializable {
    private static final long serialVersionUID = -5672462488495229728L;
    

    private final YesNoSessionInfo sessionInfo;
    private final FederationUser user;
    private final Organization organization;
    private final ClientInfo clientInfo;
    private final LocationInfo locationInfo;
    private final DateTime authenticationDateTime;
    private final String serviceProviderName;
    private final String accountName;
    private final long requestTimestamp;// milliseconds
    private final long expiredTimestamp;// milliseconds
    private final U2fAuthenticationRequest u2fAuthenticationRequest;
    
    @JsonCreator
    public YesNoAuthenticationRequest(
            final YesNoSessionInfo sessionInfo,
            final FederationUser user,
            final Organization organization,
            final ClientInfo clientInfo,
            final LocationInfo locationInfo,
            final DateTime authenticationDateTime,
            final String serviceProviderName,
            final String accountName,
            final U2fAuthenticationRequest u2fAuthenticationRequest,
            final long lifetime,
            final TimeUnit timeUnit) {
        this.sessionInfo = sessionInfo;
        this.user = user;
        this.organization = organization;
        this.clientInfo = clientInfo;
        this.locationInfo = locationInfo;
        this.authenticationDateTime = authenticationDateTime;
        this.serviceProviderName = serviceProviderName;
        this.accountName = accountName;
        
        // authenticationDateTime and timeUnit must be non-null, because both are dereferenced here
        // and on the next line; a null throws NullPointerException.
        this.requestTimestamp = authenticationDateTime.getMillis();
        // Expiry is the start plus the lifetime converted to milliseconds. For example, a lifetime
        // of 5 with MINUTES adds 300000 ms to the start.
        this.expiredTimestamp = authenticationDateTime.plus(timeUnit.toMillis(lifetime)).getMillis();
        this.u2fAuthenticationRequest = u2fAuthenticationRequest;
    }


    public YesNoSessionInfo getSessionInfo() {
        return sessionInfo;
    }
    
    public FederationUser getUser() {
        return user;
    }
    
    public Organization getOrganization() {
        return organization;
    }
    
    public ClientInfo getClientInfo() {
        return clientInfo;
    }
    
    public LocationInfo getLocationInfo() {
        return locationInfo;
    }
    
    public DateTime getAuthenticationDateTime() {
        return authenticationDateTime;
    }
    
    public String getServiceProviderName() {
        return serviceProviderName;
    }
    
    public String getAccountName() {
        return accountName;
    }
    
    public long getRequestTimestamp() {
        return requestTimestamp;
    }
    
    public U2fAuthenticationRequest getU2fAuthenticationRequest() {
        return u2fAuthenticationRequest;
    }

    /** The lifetime in {@link #getTimeUnit()}, written out so that the JSON creator rebuilds the same expiry. */
    public long getLifetime() {
        // In the example above this returns 300000, which together with MILLISECONDS from
        // getTimeUnit gives back the same expiry.
        return expiredTimestamp - requestTimestamp;
    }

    public TimeUnit getTimeUnit() {
        return TimeUnit.MILLISECONDS;
    }
    
    @JsonIgnore
    public String getUserName() {
        // Throws NullPointerException when user is null, and is excluded from JSON so it is never
        // written as a separate property.
        return user.getUserName();
    }
    
    @JsonIgnore
    public boolean isExpired() {
        // True once the expiry instant lies strictly before the current time. The UTC zone only
        // labels the instant and does not change the comparison.
        return new DateTime(expiredTimestamp, DateTimeZone.UTC).isBeforeNow();
    }
}
