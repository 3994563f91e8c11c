/*
 * Exercises the PKI helpers with one RSA key pair and two certificates built from it once per
 * class. Keys and certificates go through PEM and Base64 encoding and must decode back equal.
 * Encrypted PEM and PKCS#12 input is read with its passwords. Wrong input must raise PkiException
 * with a fixed message, and certificate fields and serial numbers must come back in normalized
 * form.
 */
package jp.co.fendalix.cloudgate.common.pki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.joda.time.DateTimeZone;
import org.junit.BeforeClass;
import org.junit.Test;

public class PkiCodecTest {

    private static KeyUtility keys;
    private static CertificateUtility certificates;
    private static KeyPair keyPair;
    private static X509Certificate first;
    private static X509Certificate second;

    @BeforeClass
    public static void setUp() throws Exception {
        keys = KeyUtility.getInstance();
        certificates = CertificateUtility.getInstance();
        keyPair = keys.generateKeyPair();
        // Both certificates wrap the same key pair, and the two calls differ only in the name, so
        // the bundle test can tell the certificates apart by their order.
        first = certificates.createCertificate("first", keyPair);
        second = certificates.createCertificate("second", keyPair);
    }

    @Test
    public void keyPairsAreRsa2048() {
        // The modulus bit length is the RSA key size, so this pins key generation to 2048 bits.
        assertEquals(2048, ((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength());
    }

    @Test
    public void certificatesRoundTrip() throws Exception {
        assertEquals(first, certificates.pemDecodeCertificate(certificates.pemEncodeCertificate(first)));
        assertEquals(first, certificates.base64DecodeCertificate(certificates.base64EncodeCertificate(first)));
        // a PEM bundle is split into its certificates
        List<X509Certificate> bundle = certificates.pemDecodeCertificates(certificates.pemEncodeCertificates(Arrays.asList(first, second)));
        // List equality checks order too, so decoding must keep the order in which the bundle was
        // encoded.
        assertEquals(Arrays.asList(first, second), bundle);
    }

    @Test
    public void keysRoundTrip() throws Exception {
        assertEquals(keyPair.getPrivate(), keys.pemDecodePrivateKey(keys.pemEncodePrivateKey(keyPair.getPrivate())));
        assertEquals(keyPair.getPublic(), keys.pemDecodePublicKey(keys.pemEncodePublicKey(keyPair.getPublic())));
        assertEquals(keyPair.getPrivate(), keys.base64DecodePrivateKey(keys.base64EncodeKey(keyPair.getPrivate())));
        assertEquals(keyPair.getPublic(), keys.base64DecodePublicKey(keys.base64EncodeKey(keyPair.getPublic())));
    }

    @Test
    public void passwordProtectedPrivateKeyIsDecrypted() throws Exception {
        char[] password = "secret".toCharArray();
        StringWriter pem = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
            // BouncyCastle's writer encrypts the PEM with AES-128-CBC, so decoding is checked
            // against output from another encoder.
            writer.writeObject(keyPair.getPrivate(), new JcePEMEncryptorBuilder("AES-128-CBC").build(password));
        }
        assertEquals(keyPair.getPrivate(), keys.pemDecodePrivateKey(pem.toString(), password));
        try {
            // A wrong password must throw. fail() runs only if no exception is thrown, and the
            // expected message is the generic conversion error.
            keys.pemDecodePrivateKey(pem.toString(), "wrong".toCharArray());
            fail();
        } catch (PkiException expected) {
            assertEquals("Unable to convert PEM format to private key", expected.getMessage());
        }
    }

    @Test
    public void privateKeyIsLoadedFromPkcs12() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        // An empty in-memory store needs load(null, null) first, because an unloaded KeyStore
        // rejects setKeyEntry.
        store.load(null, null);
        store.setKeyEntry("me", keyPair.getPrivate(), "keypass".toCharArray(), new Certificate[] {first});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        store.store(bytes, "storepass".toCharArray());
        // The store and key passwords differ, so each must be applied to its own role. The value
        // returned is compared with the private key stored under the alias.
        assertEquals(keyPair.getPrivate(), certificates.loadCertificate(bytes.toByteArray(), "storepass", "me", "keypass"));
    }

    @Test
    public void wrongPemKindIsRefused() throws Exception {
        String certificatePem = certificates.pemEncodeCertificate(first);
        try {
            keys.pemDecodePublicKey(certificatePem);
            fail();
        } catch (PkiException expected) {
            assertEquals("Unable to convert PEM format to public key", expected.getMessage());
        }
        try {
            certificates.pemDecodeCertificate(keys.pemEncodePublicKey(keyPair.getPublic()));
            fail();
        } catch (PkiException expected) {
            // After the public-key PEM is refused as a certificate, the list decoder is shown to
            // return an empty list, not an error, for text with no PEM block.
            assertEquals(0, certificates.pemDecodeCertificates("no PEM here").size());
        }
    }

    @Test
    public void certificatesAreInspected() {
        assertEquals("CN=first", Certificates.getSubjectDn(first));
        assertEquals("CN=CloudGate", Certificates.getIssuerDn(first));
        // Validity dates come back as Joda DateTime values in UTC, and the end date keeps the same
        // instant.
        assertEquals(DateTimeZone.UTC, Certificates.getNotBefore(first).getZone());
        assertEquals(first.getNotAfter().getTime(), Certificates.getNotAfter(first).getMillis());
    }

    @Test
    public void serialNumbersAreCanonicalized() {
        // Colons and spaces both act as separators. Hex is upper-cased and rejoined in pairs with
        // single spaces, and text that is not hex gives null.
        assertEquals("AB CD EF", Certificates.canonicalizeSerialNumber("ab:cd ef"));
        assertNull(Certificates.canonicalizeSerialNumber("xyz"));
        // A BigInteger is written as hex bytes, so 0x1234 gives 12 34.
        assertEquals("12 34", Certificates.canonicalizeSerialNumber(BigInteger.valueOf(0x1234)));
    }
}
