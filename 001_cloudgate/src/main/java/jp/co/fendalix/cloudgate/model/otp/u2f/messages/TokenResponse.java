/*
 * Abstract base that keeps the token signature for both the registration and authentication
 * responses, passing it through Collections.copyArray when stored and when read.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

import jp.co.fendalix.cloudgate.common.collection.Collections;

/**
 * Contains the parsed response of a token
 */
public abstract class TokenResponse
{

    private final byte[] signature;

    protected TokenResponse(byte[] signature)
    {
        this.signature = Collections.copyArray(signature);
    }

    public byte[] getSignature()
    {
        return Collections.copyArray(signature);
    }
}
