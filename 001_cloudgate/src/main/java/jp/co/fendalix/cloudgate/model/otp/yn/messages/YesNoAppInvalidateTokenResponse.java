/*
 * Immutable message for invalidating an account's token. It carries the account id, the U2F
 * session id and the U2F authentication response, which are fixed at construction and only read
 * afterwards.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fAuthenticationResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YesNoAppInvalidateTokenResponse implements Serializable {
    private static final long serialVersionUID = 6327491301147446406L;
    
    private final String accountId;
    private final String u2fSessionId;
    private final U2fAuthenticationResponse u2fAuthenticationResponse;
    
    /**
     * Arguments are stored without checks, and nulls are kept as null.
     */
    public YesNoAppInvalidateTokenResponse(
            final String accountId,
            final String u2fSessionId,
            final U2fAuthenticationResponse u2fAuthenticationResponse) {
        this.accountId = accountId;
        this.u2fSessionId = u2fSessionId;
        this.u2fAuthenticationResponse = u2fAuthenticationResponse;
    }
    
    /**
     * For json deserializer.
     */
    public YesNoAppInvalidateTokenResponse() {
        // All three fields start and stay null on this path.
        this(null, null, null);
    }
    
    
    public String getAccountId() {
        return accountId;
    }
    
    public String getU2fSessionId() {
        return u2fSessionId;
    }
    
    public U2fAuthenticationResponse getU2fAuthenticationResponse() {
        return u2fAuthenticationResponse;
    }
}
