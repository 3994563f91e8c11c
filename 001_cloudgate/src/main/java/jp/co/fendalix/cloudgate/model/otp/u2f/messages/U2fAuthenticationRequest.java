/*
 * Extends the U2fRequest values of version, challenge, app id and session id with a key handle
 * string, all set in the constructor.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * This is the data sent to the client browser to initiate authentication.
 */
public class U2fAuthenticationRequest extends U2fRequest
{
    private static final long serialVersionUID = -3211580279462426572L;

    private final String keyHandle;

    public U2fAuthenticationRequest(String version, String challenge, String appId, String sessionId,
        String keyHandle)
    {
        super(version, challenge, appId, sessionId);
        this.keyHandle = keyHandle;
    }

    public String getKeyHandle()
    {
        return keyHandle;
    }

    /**
     * Zero-argument factory marked as the Jackson creator; it returns an instance with every field
     * null, so any value must come from the mapper setting fields after creation.
     */
    @JsonCreator
    public static U2fAuthenticationRequest forJsonDeserialize()
    {
        return new U2fAuthenticationRequest(null, null, null, null, null);
    }
}
