/*
 * Immutable message that pairs an account id and account name with the U2F registration request
 * meant for a device. All values are fixed at construction and exposed through getters.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fRegistrationRequest;

public class YesNoDeviceRegistrationResponse implements Serializable {
    private static final long serialVersionUID = 2223607675702090348L;
    
    private final String accountId;
    private final String accountName;
    private final U2fRegistrationRequest u2fRegistrationRequest;
    
    /**
     * Stores the three arguments without any check, so null values are kept as given.
     */
    public YesNoDeviceRegistrationResponse(
            final String accountId,
            final String accountName,
            final U2fRegistrationRequest u2fRegistrationRequest) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.u2fRegistrationRequest = u2fRegistrationRequest;
    }
    
    public String getAccountId() {
        return accountId;
    }
    
    public String getAccountName() {
        return accountName;
    }
    
    public U2fRegistrationRequest getU2fRegistrationRequest() {
        return u2fRegistrationRequest;
    }
    
    @JsonCreator
    public static YesNoDeviceRegistrationResponse forJsonDeserialize() {
        return new YesNoDeviceRegistrationResponse(null, null, null);
    }
}
