package jp.co.fendalix.cloudgate.model.otp.u2f.session;

import jp.co.fendalix.cloudgate.common.collection.Collections;

/**
 * This is the session data used for the authentication phase in U2F. Also see {@link U2fRegistrationSession} which is
 * used for the registration phase in U2F.
 *
 */
public class U2fAuthenticationSession extends U2fSession
{
    private static final long serialVersionUID = 2299413661413584349L;

    private final byte[] keyHandle;

    /**
     * Adds the key handle to the base session data; it passes through Collections.copyArray both
     * when stored and when read.
     */
    public U2fAuthenticationSession(String accountName, String applicationId, byte[] challenge, byte[] keyHandle)
    {
        super(accountName, applicationId, challenge);
        this.keyHandle = Collections.copyArray(keyHandle);
    }

    public byte[] getKeyHandle()
    {
        return Collections.copyArray(keyHandle);
    }
}
