package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

import java.io.Serializable;

/**
 * The super class for the requests sent to the client browser; holds the data common to all of them.
 */
public abstract class U2fRequest implements Serializable
{
    private static final long serialVersionUID = -1851404519484726342L;

    private final String version;

    private final String challenge;

    private final String appId;

    private final String sessionId;

    protected U2fRequest(String version, String challenge, String appId, String sessionId)
    {
        this.version = version;
        this.challenge = challenge;
        this.appId = appId;
        this.sessionId = sessionId;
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
}
