/*
 * Abstract serializable base for U2F session data, holding the account name, application id and
 * challenge bytes set once in the constructor. U2fRegistrationSession adds nothing to it, while
 * U2fAuthenticationSession adds a key handle; the challenge passes through Collections.copyArray
 * when stored and when read.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f.session;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.common.collection.Collections;

/**
 * Base class for storing session data for U2F registration and authentication.
 *
 */
public abstract class U2fSession implements Serializable
{
    private static final long serialVersionUID = -5511729913770543355L;

    private final String accountName;
    private final String applicationId;
    private final byte[] challenge;

    public U2fSession(String accountName, String applicationId, byte[] challenge)
    {
        this.accountName = accountName;
        this.applicationId = applicationId;
        this.challenge = Collections.copyArray(challenge);
    }

    public String getAccountName()
    {
        return accountName;
    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public byte[] getChallenge()
    {
        return Collections.copyArray(challenge);
    }
}
