/*
 * Immutable message pairing a U2F session id with the U2F authentication request for that session.
 * Both values are set in the constructor and only read afterwards.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fAuthenticationRequest;

public class YesNoSignRequest implements Serializable {
    private static final long serialVersionUID = -3110526161214532460L;
    
    private final String u2fSessionId;
    private final U2fAuthenticationRequest u2fAuthenticationRequest;
    
    /**
     * Neither argument is checked, so nulls are stored as given.
     */
    public YesNoSignRequest(
            final String u2fSessionId,
            final U2fAuthenticationRequest u2fAuthenticationRequest) {
        this.u2fSessionId = u2fSessionId;
        this.u2fAuthenticationRequest = u2fAuthenticationRequest;
    }
    
    /**
     * For json deserializer.
     */
    public YesNoSignRequest() {
        // Both fields are null on an instance built through this constructor.
        this(null, null);
    }
    
    
    public String getU2fSessionId() {
        return u2fSessionId;
    }
    
    public U2fAuthenticationRequest getU2fAuthenticationRequest() {
        return u2fAuthenticationRequest;
    }
}
