/*
 * Holds what a token returns for a registration: public key, key handle and attestation
 * certificate, plus the signature kept by TokenResponse. All are set once in the constructor and
 * only read afterwards.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f.messages;

import java.security.cert.X509Certificate;

import jp.co.fendalix.cloudgate.common.collection.Collections;

/**
 * Contains a parsed response of a token registration
 */
public class TokenRegistrationResponse extends TokenResponse
{
    private final byte[] publicKey;
    private final byte[] keyHandle;
    private final X509Certificate attestationCertificate;

    public TokenRegistrationResponse(byte[] publicKey, byte[] keyHandle,
        X509Certificate attestationCertificate, byte[] signature)
    {
        super(signature);
        // Both arrays go through Collections.copyArray on the way in and again in their getters,
        // while the certificate is stored and returned as the same reference.
        this.publicKey = Collections.copyArray(publicKey);
        this.keyHandle = Collections.copyArray(keyHandle);
        this.attestationCertificate = attestationCertificate;
    }

    public byte[] getPublicKey()
    {
        return Collections.copyArray(this.publicKey);
    }

    public byte[] getKeyHandle()
    {
        return Collections.copyArray(this.keyHandle);
    }

    public X509Certificate getAttestationCertificate()
    {
        return this.attestationCertificate;
    }
}
