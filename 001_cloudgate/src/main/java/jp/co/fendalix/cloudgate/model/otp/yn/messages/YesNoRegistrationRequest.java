/*
 * Immutable registration request for the Yes/No app. It holds user, organization, client and
 * location details, the device and its device info, a registration code, a domain and a nested
 * device registration response. Construction also assigns a fresh UUID string as the session id.
 * getYesNoCodeUrl combines the organization name, code and domain into the app link, which is the
 * URL the YesNoApplication contract expects such messages to carry.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.escape.Escaper;
import com.google.common.net.PercentEscaper;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.model.info.entity.ClientInfo;
import jp.co.fendalix.cloudgate.model.info.entity.LocationInfo;
import jp.co.fendalix.cloudgate.model.organization.entity.Device;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.viewmodel.FederationUser;
import jp.co.fendalix.cloudgate.model.security.entity.DeviceInfo;

public class YesNoRegistrationRequest implements YesNoApplication, Serializable {
    private static final long serialVersionUID = 2016477715267136597L;
    

    /**
     * Three %s slots, filled in order with issuer, code and domain.
     */
    private static final String YES_NO_FORMAT = "cloudgate://yes-no?issuer=%s&code=%s&domain=%s";
    /**
     * Leaves letters, digits and -_.* unchanged and percent-encodes every other character as
     * UTF-8. The false flag makes a space become %20 rather than +.
     */
    private static final Escaper QUERY_VALUE_ESCAPER = new PercentEscaper("-_.*", false);
    
    private final FederationUser user;
    private final Organization organization;
    private final ClientInfo clientInfo;
    private final LocationInfo locationInfo;
    private final Device device;
    private final DeviceInfo deviceInfo;
    private final String code;
    private final String domain;
    private final String sessionId;
    private final YesNoDeviceRegistrationResponse yesNoDeviceRegistrationResponse;
    
    @JsonCreator
    public YesNoRegistrationRequest(
            final FederationUser user,
            final Organization organization,
            final ClientInfo clientInfo,
            final LocationInfo locationInfo,
            final Device device,
            final DeviceInfo deviceInfo,
            final String code,
            final String domain,
            final YesNoDeviceRegistrationResponse yesNoDeviceRegistrationResponse) {
        this.user = user;
        this.organization = organization;
        this.clientInfo = clientInfo;
        this.locationInfo = locationInfo;
        this.device = device;
        this.deviceInfo = deviceInfo;
        this.code = code;
        this.domain = domain;
        // The id is generated here rather than passed in, so each construction gets a different id
        // and no argument determines it.
        this.sessionId = Uuid.newAsUuid().toString();
        this.yesNoDeviceRegistrationResponse = yesNoDeviceRegistrationResponse;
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
    
    public Device getDevice() {
        return device;
    }
    
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getDomain() {
        return domain;
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public YesNoDeviceRegistrationResponse getYesNoDeviceRegistrationResponse() {
        return yesNoDeviceRegistrationResponse;
    }


    public String getYesNoCodeUrl() {
        // Only the organization name and domain are escaped; the code is inserted as given. For
        // example, organization My Org, code 1234 and domain a b give
        // issuer=My%20Org&code=1234&domain=a%20b. The organization, its name and the domain must
        // be non-null, because the escaper rejects null.
        return String.format(YES_NO_FORMAT, QUERY_VALUE_ESCAPER.escape(organization.getOrganizationName()), code, QUERY_VALUE_ESCAPER.escape(domain));
    }
}
