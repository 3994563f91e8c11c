/*
 * Provides one lazily created, process-wide object that generates key pairs and converts keys
 * between objects, PEM and base64. The constructor creates one KeyFactory and one KeyPairGenerator
 * from the algorithm, provider and key size in PkiConstants, and every method shares them. The PEM
 * methods pass strings to Encoding and check the type of the object that comes back.
 */
package jp.co.fendalix.cloudgate.common.pki;

import com.google.common.base.Strings;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import jp.co.fendalix.cloudgate.common.util.Encoding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KeyUtility {

    private static Logger log = LoggerFactory.getLogger(KeyUtility.class);
    /**
     * Set once by getInstance, and stays null while construction fails, so each later call tries
     * again.
     */
    private static KeyUtility instance;

    private KeyFactory keyFactory;
    private KeyPairGenerator keyPairGenerator;

    private KeyUtility() throws PkiException {
        if (log.isTraceEnabled()) {
            log.trace("Generating key pair");
        }

        try {
            // Factory and generator share PkiConstants' algorithm, so decoding accepts only keys
            // of that algorithm.
            keyFactory = KeyFactory.getInstance(PkiConstants.KEY_PAIR_ALGORITHM, PkiConstants.SECURITY_PROVIDER);
            keyPairGenerator = KeyPairGenerator.getInstance(PkiConstants.KEY_PAIR_ALGORITHM, PkiConstants.SECURITY_PROVIDER);
            // Initialized once here, so every generated pair has the configured key size.
            keyPairGenerator.initialize(PkiConstants.KEY_SIZE);
        } catch (NoSuchAlgorithmException e) {
            throw new PkiException("Error creating key pair utility", e);
        } catch (NoSuchProviderException e) {
            throw new PkiException("Error creating key pair utility", e);
        }
    }

    public synchronized static KeyUtility getInstance() throws PkiException {
        if (instance == null) {
            instance = new KeyUtility();
        }

        return instance;
    }

    public KeyPair generateKeyPair() throws PkiException {
        return keyPairGenerator.generateKeyPair();
    }

    public String pemEncodePrivateKey(PrivateKey privateKey) throws PkiException {
        String pem = Encoding.pemEncode(privateKey);
        // A null or empty result from Encoding is treated as failure; the public-key method below
        // uses the same rule.
        if (Strings.isNullOrEmpty(pem)) {
            throw new PkiException("Unable to convert private key to PEM format");
        }

        return pem;
    }

    public String pemEncodePublicKey(PublicKey publicKey) throws PkiException {
        String pem = Encoding.pemEncode(publicKey);
        if (Strings.isNullOrEmpty(pem)) {
            throw new PkiException("Unable to convert public key to PEM format");
        }

        return pem;
    }

    public PrivateKey pemDecodePrivateKey(String pem) throws PkiException {
        return pemDecode(Encoding.pemDecode(pem));
    }

    public PrivateKey pemDecodePrivateKey(String pem, char[] password) throws PkiException {
        // The password goes to Encoding for encrypted PEM, and both overloads share the type check
        // in pemDecode.
        return pemDecode(Encoding.pemDecode(pem, password));
    }

    private PrivateKey pemDecode(Object o) throws PkiException {
        // Null or any object that is not a private key, such as a public key, fails here and
        // becomes PkiException.
        if (o instanceof PrivateKey) {
            return (PrivateKey)o;
        }

        throw new PkiException("Unable to convert PEM format to private key");
    }

    public PublicKey pemDecodePublicKey(String pem) throws PkiException {
        Object o = Encoding.pemDecode(pem);
        if (o instanceof PublicKey) {
            return (PublicKey)o;
        }

        throw new PkiException("Unable to convert PEM format to public key");
    }

    public String base64EncodeKey(Key key) {
        // For RSA keys, getEncoded yields PKCS#8 bytes for a private key and X.509
        // SubjectPublicKeyInfo bytes for a public key, which are the formats the two base64
        // decoders expect.
        return Encoding.base64Encode(key.getEncoded());
    }

    public PrivateKey base64DecodePrivateKey(String base64) throws PkiException {
        byte[] bytes = Encoding.base64DecodeAsBytes(base64);
        return this.base64DecodePrivateKey(bytes);
    }

    public PrivateKey base64DecodePrivateKey(byte[] bytes) throws PkiException {
        // Malformed bytes, or a key of another algorithm, make generatePrivate throw, and that is
        // wrapped as PkiException.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);

        try {
            return keyFactory.generatePrivate(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new PkiException("Error decoding private key", e);
        }
    }

    public PublicKey base64DecodePublicKey(String base64) throws PkiException {
        byte[] bytes = Encoding.base64DecodeAsBytes(base64);
        return this.base64DecodePublicKey(bytes);
    }

    public PublicKey base64DecodePublicKey(byte[] bytes) throws PkiException {
        // Expects SubjectPublicKeyInfo bytes, such as those base64EncodeKey gives for a public
        // key.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);

        try {
            return keyFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new PkiException("Error decoding public key", e);
        }
    }
}
