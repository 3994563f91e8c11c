/*
 * Holds what a token returns for an authentication: the user presence byte and the counter, plus
 * the signature kept by TokenResponse, all fixed at construction with getters only.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

/**
 * Contains a parsed response of a token authentication
 */
public class TokenAuthenticationResponse extends TokenResponse
{

    private byte userPresence;
    private int counter;

    public TokenAuthenticationResponse(byte userPresence, int counter, byte[] signature)
    {
        super(signature);
        this.userPresence = userPresence;
        this.counter = counter;
    }

    public byte getUserPresence()
    {
        return userPresence;
    }

    public int getCounter()
    {
        return counter;
    }
}
