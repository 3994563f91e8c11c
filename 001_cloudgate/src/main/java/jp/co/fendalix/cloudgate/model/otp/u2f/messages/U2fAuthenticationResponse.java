/*
 * Holds the key handle and signature data strings the client returns on authentication, with the
 * client data string kept by U2fResponse.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

/**
 * This is the data sent to the server on authentication.
 */
public class U2fAuthenticationResponse extends U2fResponse
{
    private static final long serialVersionUID = 6724576947325810093L;

    private final String keyHandle;
    private final String signatureData;

    public U2fAuthenticationResponse(String keyHandle, String clientData, String signatureData)
    {
        super(clientData);
        this.keyHandle = keyHandle;
        this.signatureData = signatureData;
    }

    /**
     * Gives an instance with all three values null, left for a JSON mapper to fill.
     */
    public U2fAuthenticationResponse()
    {
        this(null, null, null);
    }

    public String getKeyHandle()
    {
        return keyHandle;
    }

    public String getSignatureData()
    {
        return signatureData;
    }
}
