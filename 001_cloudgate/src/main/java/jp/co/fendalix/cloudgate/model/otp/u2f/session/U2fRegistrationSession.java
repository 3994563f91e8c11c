package jp.co.fendalix.cloudgate.model.otp.u2f.session;

/**
 * This is the session data used for the registration phase in U2F. Also see {@link U2fAuthenticationSession} which is
 * used for the authentication phase in U2F.
 *
 */
public class U2fRegistrationSession extends U2fSession
{
    private static final long serialVersionUID = 707647337578546976L;

    /**
     * Carries only the base session data; unlike the authentication session it has no key handle.
     */
    public U2fRegistrationSession(String accountName, String applicationId, byte[] challenge)
    {
        super(accountName, applicationId, challenge);
    }
}
