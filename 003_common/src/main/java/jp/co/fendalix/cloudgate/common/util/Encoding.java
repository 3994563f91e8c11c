package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Strings;
import com.google.common.io.BaseEncoding;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.cert.CertificateException;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.util.encoders.DecoderException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encoding utility methods (hex, Base64, PEM).
 */
public final class Encoding {

    private static Logger log = LoggerFactory.getLogger(Encoding.class);

    private Encoding() {
        // utility class, don't instantiate
    }

    /**
     * Lower-case hexadecimal representation of the bytes.
     */
    public static String hexEncode(byte[] bytes) {
        return BaseEncoding.base16().lowerCase().encode(bytes);
    }

    /**
     * Mask a value for logging: one '*' per character, null for null.
     */
    public static String obfuscate(String value) {
        return value == null ? null : Strings.repeat("*", value.length());
    }

    /**
     * Base64 (standard alphabet) representation of the bytes.
     */
    public static String base64Encode(byte[] bytes) {
        return BaseEncoding.base64().encode(bytes);
    }

    /**
     * Decode Base64 (standard alphabet) text.
     */
    public static byte[] base64DecodeAsBytes(String base64) {
        return BaseEncoding.base64().decode(base64);
    }

    /**
     * PEM representation of a certificate or key.
     * @return The PEM text, or null on failure
     */
    public static String pemEncode(Object o) {
        StringWriter writer = new StringWriter();
        try (JcaPEMWriter pemWriter = new JcaPEMWriter(writer)) {
            pemWriter.writeObject(o);
        } catch (IOException e) {
            log.error("Error encoding object to PEM format", e);
            return null;
        }
        return writer.toString();
    }

    /**
     * Decode PEM text to an X509Certificate, a PrivateKey (also for a key pair) or a PublicKey.
     * @return The decoded object, or null on failure
     */
    public static Object pemDecode(String pem) {
        return pemDecode(pem, null);
    }

    /**
     * Decode PEM text to an X509Certificate, a PrivateKey (also for a key pair) or a PublicKey,
     * decrypting an encrypted private key with the password.
     * @return The decoded object, or null on failure
     */
    public static Object pemDecode(String pem, char[] password) {
        JcaPEMKeyConverter keyConverter = new JcaPEMKeyConverter();
        try (PEMParser parser = new PEMParser(new StringReader(pem))) {
            Object o = parser.readObject();
            if (o instanceof X509CertificateHolder) {
                return new JcaX509CertificateConverter().getCertificate((X509CertificateHolder) o);
            } else if (o instanceof PEMKeyPair) {
                return keyConverter.getKeyPair((PEMKeyPair) o).getPrivate();
            } else if (o instanceof PrivateKeyInfo) {
                return keyConverter.getPrivateKey((PrivateKeyInfo) o);
            } else if (o instanceof SubjectPublicKeyInfo) {
                return keyConverter.getPublicKey((SubjectPublicKeyInfo) o);
            } else if (o instanceof PEMEncryptedKeyPair && password != null) {
                PEMKeyPair keyPair = ((PEMEncryptedKeyPair) o).decryptKeyPair(new JcePEMDecryptorProviderBuilder().build(password));
                return keyConverter.getKeyPair(keyPair).getPrivate();
            } else if (o instanceof PKCS8EncryptedPrivateKeyInfo && password != null) {
                PrivateKeyInfo keyInfo = ((PKCS8EncryptedPrivateKeyInfo) o).decryptPrivateKeyInfo(
                        new JceOpenSSLPKCS8DecryptorProviderBuilder().build(password));
                return keyConverter.getPrivateKey(keyInfo);
            }
        } catch (IOException | DecoderException | CertificateException | OperatorCreationException | PKCSException e) {
            log.error("Error decoding PEM format", e);
        }
        return null;
    }
}
