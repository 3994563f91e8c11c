/*
 * Holds what the client sends back on registration: the version, challenge, app id, session id and
 * registration data strings, plus the client data string kept by U2fResponse. The six-argument
 * constructor takes client data first, then the other values in field order; the no-argument one
 * sets all six to null.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

/**
 * This is the data sent to the server on registration.
 */
public class U2fRegistrationResponse extends U2fResponse
{
    private static final long serialVersionUID = -6029872416036738177L;

    private final String version;

    private final String challenge;

    private final String appId;

    private final String sessionId;

    private final String registrationData;

    public U2fRegistrationResponse(
        String clientData, String version, String challenge, String appId, String sessionId,
        String registrationData)
    {
        super(clientData);
        this.version = version;
        this.challenge = challenge;
        this.appId = appId;
        this.sessionId = sessionId;
        this.registrationData = registrationData;
    }

    /**
     * Every field stays null in this instance unless a JSON mapper fills it afterwards.
     */
    public U2fRegistrationResponse()
    {
        this(null, null, null, null, null, null);
    }

    public String getVersion()
    {
        return version;
    }

    public String getChallenge()
    {
        return challenge;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public String getRegistrationData()
    {
        return registrationData;
    }
}
