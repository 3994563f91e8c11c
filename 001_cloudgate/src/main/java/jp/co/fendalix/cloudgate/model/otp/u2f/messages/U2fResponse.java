package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

import java.io.Serializable;

/**
 * The super class for the responses sent from the client; holds the client data common to all of them.
 */
public abstract class U2fResponse implements Serializable
{
    private static final long serialVersionUID = 5007682679553482175L;

    /**
     * Kept as the raw string, not as a parsed ClientData object.
     */
    private final String clientData;

    protected U2fResponse(String clientData)
    {
        this.clientData = clientData;
    }

    public String getClientData()
    {
        return clientData;
    }
}
