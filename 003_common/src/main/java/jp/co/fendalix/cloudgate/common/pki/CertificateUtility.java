/*
 * Provides one lazily created, process-wide object that creates, verifies and converts X.509
 * certificates between object, PEM and base64 forms, and reads a private key from a PKCS#12 key
 * store. The constructor builds a single CertificateFactory from the BouncyCastle provider that
 * PkiConstants registers. The same factory serves DER decoding and is passed to the composite
 * verifier, while certificate creation goes to CertificateCreator. The list methods log and skip
 * any certificate that fails, while the single-certificate PEM methods throw PkiException.
 */
package jp.co.fendalix.cloudgate.common.pki;

import com.google.common.base.Strings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import jp.co.fendalix.cloudgate.common.util.Encoding;
import jp.co.fendalix.cloudgate.common.util.RegEx;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CertificateUtility {

    /**
     * The reluctant .+? with DOTALL makes each BEGIN/END pair a separate match, even across line
     * breaks; for two concatenated certificates, a greedy .+ would give one match spanning both,
     * while this gives two.
     */
    private static final Pattern PEM_PATTERN = Pattern.compile(
        String.format("-----BEGIN %s-----", "CERTIFICATE") +
        ".+?" +
        String.format("-----END %s-----", "CERTIFICATE"),
        Pattern.DOTALL
    );

    private static Logger log = LoggerFactory.getLogger(CertificateUtility.class);
    /**
     * Set once by getInstance under the class lock, and stays null until a constructor call
     * succeeds.
     */
    private static CertificateUtility instance;

    private CertificateFactory certificateFactory;
    private CertificateCreator certificateCreator;
    private CertificateVerifier certificateVerifier;

    private CertificateUtility() throws PkiException {
        try {
            // Both checked exceptions become PkiException, so getInstance fails and leaves
            // instance null.
            certificateFactory = CertificateFactory.getInstance(PkiConstants.CERTIFICATE_TYPE, PkiConstants.SECURITY_PROVIDER);
        } catch (CertificateException e) {
            throw new PkiException("Error creating certificate factory", e);
        } catch (NoSuchProviderException e) {
            throw new PkiException("Error creating certificate factory", e);
        }

        certificateCreator = new CertificateCreator();
        certificateVerifier = new CertificateCompositeVerifier(certificateFactory);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; if construction throws,
     * the next call tries again.
     */
    public synchronized static CertificateUtility getInstance() throws PkiException {
        if (instance == null) {
            instance = new CertificateUtility();
        }

        return instance;
    }

    public X509Certificate createCertificate(String subjectName, KeyPair keyPair) throws PkiException {
        // The issuer is always the fixed name from PkiConstants, whatever subject the caller
        // passes.
        return certificateCreator.create(subjectName, PkiConstants.CERTIFICATE_ISSUER_NAME, keyPair);
    }

    public CertificateVerificationResult verifyCertificate(X509Certificate certificate, Set<X509Certificate> caCertificates) {
        return certificateVerifier.verify(certificate, caCertificates);
    }

    public String pemEncodeCertificate(X509Certificate certificate) throws PkiException {
        String pem = Encoding.pemEncode(certificate);
        if (Strings.isNullOrEmpty(pem)) {
            throw new PkiException("Unable to convert certificate to PEM format");
        }

        return pem;
    }

    public String pemEncodeCertificates(List<X509Certificate> certificates) {
        StringBuilder stringBuilder = new StringBuilder();
        // Encodings are appended in list order with nothing between them. A certificate that fails
        // is logged and left out, so the output can hold fewer certificates than the list, and an
        // empty list gives an empty string.
        for (X509Certificate certificate : certificates) {
            try {
                stringBuilder.append(this.pemEncodeCertificate(certificate));
            } catch (PkiException e) {
                log.error(e.getMessage());
            }
        }

        return stringBuilder.toString();
    }

    public X509Certificate pemDecodeCertificate(String pem) throws PkiException {
        Object o = Encoding.pemDecode(pem);
        // Null or any object other than an X509Certificate fails the instanceof check and ends in
        // PkiException.
        if (o instanceof X509Certificate) {
            return (X509Certificate)o;
        }

        throw new PkiException(String.format("Unable to convert PEM format to certificate: [%s]", pem));
    }

    public List<X509Certificate> pemDecodeCertificates(String pem) {
        // Each string that RegEx.extract returns for PEM_PATTERN is decoded on its own, so a block
        // that fails is logged and dropped while the others are still returned.
        List<String> certificatePems = RegEx.extract(pem, PEM_PATTERN);
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();

        for (String certificatePem : certificatePems) {
            try {
                certificates.add(this.pemDecodeCertificate(certificatePem));
            } catch (PkiException e) {
                log.error(e.getMessage());
            }
        }

        return certificates;
    }

    public String base64EncodeCertificate(X509Certificate certificate) throws PkiException {
        try {
            byte[] bytes = certificate.getEncoded();
            return Encoding.base64Encode(bytes);
        } catch (CertificateEncodingException e) {
            throw new PkiException("Error encoding certificate", e);
        }
    }

    public X509Certificate base64DecodeCertificate(String base64) throws PkiException {
        byte[] bytes = Encoding.base64DecodeAsBytes(base64);
        return this.base64DecodeCertificate(bytes);
    }

    public X509Certificate base64DecodeCertificate(byte[] bytes) throws PkiException {
        try {
            InputStream in = new ByteArrayInputStream(bytes);
            // Malformed bytes raise CertificateException, which is wrapped as PkiException, but a
            // parsed certificate that is not X.509 gives null instead.
            Certificate certificate = certificateFactory.generateCertificate(in);

            if (!(certificate instanceof X509Certificate)) {
                return null;
            }

            return (X509Certificate)certificate;
        } catch (CertificateException e) {
            throw new PkiException("Error decoding certificate", e);
        }
    }
    /**
     * Loads the private key stored under the alias from PKCS#12 key store bytes.
     */
    public PrivateKey loadCertificate(final byte[] certificate, final String storePass, final String alias, final String keyPass) throws GeneralSecurityException, IOException {
        return loadFromKeyStore(KeyStore.getInstance(PkiConstants.KeyStore.PKCS_12), new ByteArrayInputStream(certificate), storePass, alias, keyPass);
    }
    /**
     * Loads the key store from the stream and returns the private key stored under the alias.
     * The stream is always closed.
     */
    public PrivateKey loadFromKeyStore(final KeyStore keyStore, final InputStream keyStream, final String storePass, final String alias, final String keyPass) throws IOException, GeneralSecurityException {
        try {
            // The store must be loaded before getKey, and storePass and keyPass must be non-null
            // because toCharArray is called on both.
            keyStore.load(keyStream, storePass.toCharArray());
            // getKey returns null for an unknown alias, so this method then returns null; an entry
            // holding a key that is not private fails the cast.
            return (PrivateKey)keyStore.getKey(alias, keyPass.toCharArray());

        } finally {
            keyStream.close();
        }
    }
}
