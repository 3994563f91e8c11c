package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * This is the data sent to the client browser to initiate registration.
 */
public class U2fRegistrationRequest extends U2fRequest
{
    private static final long serialVersionUID = 3613241566561316805L;

    public U2fRegistrationRequest(String version, String challenge, String appId, String sessionId)
    {
        super(version, challenge, appId, sessionId);
    }

    /**
     * Jackson creator: returns a request with version, challenge, appId and sessionId all null.
     */
    @JsonCreator
    public static U2fRegistrationRequest forJsonDeserialize()
    {
        return new U2fRegistrationRequest(null, null, null, null);
    }
}
