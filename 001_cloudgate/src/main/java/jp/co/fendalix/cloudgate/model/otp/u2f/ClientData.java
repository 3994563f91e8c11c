/*
 * Carries the client data of a U2F message: request type, challenge, origin and channel id, each
 * bound to its JSON key through the field annotations. The no-argument constructor gives an empty
 * instance to be filled through the setters or a JSON mapper, while the four-argument one sets all
 * fields at once.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Data sent in the "clientData" fields of the various U2F json messages.
 */
public class ClientData implements Serializable
{
    private static final long serialVersionUID = 401534356579461910L;
    /**
     * The two request type values named here for the typ field, one for the registration step and
     * one for the authentication step.
     */
    public static final String REGISTER = "navigator.id.finishEnrollment";
    public static final String AUTHENTICATE = "navigator.id.getAssertion";

    @JsonProperty("typ")
    private String requestType;

    @JsonProperty("challenge")
    private String challenge;

    @JsonProperty("origin")
    private String origin;

    /**
     * Read through ChannelId.channelId, so an empty or "unused" value ends up null here.
     */
    @JsonProperty("cid_pubkey")
    private ChannelId channelId; // may be "unused"

    public ClientData()
    {
    }

    public ClientData(String requestType, String challenge, String origin, ChannelId channelId)
    {
        this();
        this.requestType = requestType;
        this.challenge = challenge;
        this.origin = origin;
        this.channelId = channelId;
    }

    public String getRequestType()
    {
        return requestType;
    }

    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }

    public String getChallenge()
    {
        return challenge;
    }

    public void setChallenge(String challenge)
    {
        this.challenge = challenge;
    }

    public String getOrigin()
    {
        return origin;
    }

    public void setOrigin(String origin)
    {
        this.origin = origin;
    }

    public ChannelId getChannelId()
    {
        return channelId;
    }

    public void setChannelId(ChannelId channelId)
    {
        this.channelId = channelId;
    }

}
