/*
 * Keeps a key handle and public key as byte arrays together with a signature counter; all three
 * are set in the constructor, and the arrays pass through Collections.copyArray both when stored
 * and when returned.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.common.collection.Collections;

/**
 * Holds a key handle, a public key and a signature counter.
 */
public class U2fKeyHandleAndPublicKey implements Serializable
{
    private static final long serialVersionUID = 4929323212272842065L;

    /**
     * Counter value used by forJsonDeserialize, so an instance built there starts at 0.
     */
    public static final int COUNTER_DEFAULT_VALUE = 0;

    private final byte[] keyHandle;
    private final byte[] publicKey;
    private final int counter;

    public U2fKeyHandleAndPublicKey(byte[] keyHandle, byte[] publicKey, int counter)
    {
        this.keyHandle = Collections.copyArray(keyHandle);
        this.publicKey = Collections.copyArray(publicKey);
        this.counter = counter;
    }

    public byte[] getKeyHandle()
    {
        return Collections.copyArray(keyHandle);
    }

    public byte[] getPublicKey()
    {
        return Collections.copyArray(publicKey);
    }

    public int getCounter()
    {
        return counter;
    }

    /**
     * Jackson creator taking no arguments: both arrays are null and the counter is 0 until the
     * mapper fills the fields.
     */
    @JsonCreator
    public static U2fKeyHandleAndPublicKey forJsonDeserialize()
    {
        return new U2fKeyHandleAndPublicKey(null, null, COUNTER_DEFAULT_VALUE);
    }
}
