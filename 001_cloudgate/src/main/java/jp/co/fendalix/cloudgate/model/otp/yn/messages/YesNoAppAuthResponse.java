/*
 * Immutable message that pairs an account id with a U2F authentication response. Both values are
 * set once by the two-argument constructor and read back through getters.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fAuthenticationResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so extra fields from the
 * sender are tolerated.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YesNoAppAuthResponse implements Serializable {
    private static final long serialVersionUID = -5801703451167161444L;
    
    private final String accountId;
    private final U2fAuthenticationResponse u2fAuthenticationResponse;
    
    public YesNoAppAuthResponse(
            final String accountId,
            final U2fAuthenticationResponse u2fAuthenticationResponse) {
        this.accountId = accountId;
        this.u2fAuthenticationResponse = u2fAuthenticationResponse;
    }
    
    /**
     * For json deserializer.
     */
    public YesNoAppAuthResponse() {
        // Delegates with nulls, so both getters return null on an instance built this way.
        this(null, null);
    }
    
    
    public String getAccountId() {
        return accountId;
    }
    
    public U2fAuthenticationResponse getU2fAuthenticationResponse() {
        return u2fAuthenticationResponse;
    }
}
