/*
 * Builds a small PKI once for all tests and checks what CertificateUtility.verifyCertificate and
 * CertificateCrlVerifier return for leaves whose validity dates, serial and revocation URLs are
 * chosen per test. A loopback HttpServer answers at several paths with a CRL or an OCSP response
 * signed by different keys, or with 503. Each leaf's Authority Information Access and CRL
 * distribution point extensions name two of these paths, so a test selects which source answers
 * and whose signature it carries. Keys, certificates and the server are static, created in setUp
 * and shared; tearDown stops the server.
 */
package jp.co.fendalix.cloudgate.common.pki;

import static jp.co.fendalix.cloudgate.common.pki.CertificateVerificationResult.CHAIN_INVALID;
import static jp.co.fendalix.cloudgate.common.pki.CertificateVerificationResult.EXPIRED;
import static jp.co.fendalix.cloudgate.common.pki.CertificateVerificationResult.NOT_YET_VALID;
import static jp.co.fendalix.cloudgate.common.pki.CertificateVerificationResult.REVOKED;
import static jp.co.fendalix.cloudgate.common.pki.CertificateVerificationResult.SELF_SIGNED;
import static jp.co.fendalix.cloudgate.common.pki.CertificateVerificationResult.UNKNOWN;
import static jp.co.fendalix.cloudgate.common.pki.CertificateVerificationResult.VALID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableSet;
import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.jcajce.JcaBasicOCSPRespBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Root -> intermediate -> leaves; a local HTTP server is the CRL distribution point and the OCSP responder.
 */
public class CertificateVerificationTest {

    /**
     * ROOT is both issuer and subject of the root certificate, which makes it self-signed; CA
     * names the intermediate and is the issuer of every leaf.
     */
    private static final X500Name ROOT = new X500Name("CN=Test Root");
    private static final X500Name CA = new X500Name("CN=Test Intermediate");
    /** The OCSP responder and the CRL revoke different serials, to tell which one decided. */
    private static final Set<BigInteger> OCSP_REVOKED = ImmutableSet.of(BigInteger.valueOf(101));
    /**
     * Serials 101 and 201 are the revoked cases; 100 and 200 are on neither list and exercise the
     * good path.
     */
    private static final Set<BigInteger> CRL_REVOKED = ImmutableSet.of(BigInteger.valueOf(201));

    private static HttpServer server;
    private static String base;
    private static KeyPair rootKey;
    private static KeyPair caKey;
    /**
     * One key pair is shared by every leaf and the delegated responder, so the delegated responder
     * signs OCSP answers with this key.
     */
    private static KeyPair leafKey;
    private static X509Certificate root;
    private static X509Certificate intermediate;
    /** A responder the intermediate delegated OCSP signing to; it signs with the leaf key. */
    private static X509CertificateHolder responder;

    @BeforeClass
    public static void setUp() throws Exception {
        KeyUtility keys = KeyUtility.getInstance();
        rootKey = keys.generateKeyPair();
        caKey = keys.generateKeyPair();
        leafKey = keys.generateKeyPair();
        // Root and intermediate carry serials 1 and 2 and are valid from a day ago to 30 days
        // ahead; both get the CA flag, and the intermediate is signed with the root's key.
        root = certificate(new JcaX509v3CertificateBuilder(ROOT, BigInteger.ONE, days(-1), days(30), ROOT, rootKey.getPublic()), true, rootKey.getPrivate());
        intermediate = certificate(new JcaX509v3CertificateBuilder(ROOT, BigInteger.valueOf(2), days(-1), days(30), CA, caKey.getPublic()), true, rootKey.getPrivate());
        // The responder certificate is issued by the intermediate, holds the shared leaf key and
        // the OCSP signing extended key usage, and is kept as a holder so it can be attached to
        // OCSP responses.
        X509v3CertificateBuilder responderBuilder = new JcaX509v3CertificateBuilder(CA, BigInteger.valueOf(3), days(-1), days(30), new X500Name("CN=Test OCSP"), leafKey.getPublic());
        responderBuilder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_OCSPSigning));
        responder = new JcaX509CertificateHolder(certificate(responderBuilder, false, caKey.getPrivate()));

        // Port 0 lets the system pick a free port; base is built from the port actually bound, so
        // the URLs written into certificates reach this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/crl", ex -> reply(ex, 200, "application/pkix-crl", crl(CA, caKey)));
        server.createContext("/crl-root", ex -> reply(ex, 200, "application/pkix-crl", crl(ROOT, rootKey)));
        // /ocsp signs with the intermediate's key, /ocsp-root with the root's key, and
        // /ocsp-delegated with the leaf key plus the responder certificate as chain.
        server.createContext("/ocsp", ex -> reply(ex, 200, "application/ocsp-response", ocsp(ByteStreams.toByteArray(ex.getRequestBody()), caKey)));
        server.createContext("/ocsp-root", ex -> reply(ex, 200, "application/ocsp-response", ocsp(ByteStreams.toByteArray(ex.getRequestBody()), rootKey)));
        server.createContext("/ocsp-delegated", ex -> reply(ex, 200, "application/ocsp-response", ocsp(ByteStreams.toByteArray(ex.getRequestBody()), leafKey, responder)));
        // /down answers 503 with no body, the case where OCSP gives no answer and the CRL has to
        // decide.
        server.createContext("/down", ex -> reply(ex, 503, "text/plain", new byte[0]));
        server.start();
    }

    @AfterClass
    public static void tearDown() {
        server.stop(0);
    }

    @Test
    public void ocspDecidesGoodAndRevoked() throws Exception {
        // Serial 100 is on no list, so GOOD over OCSP gives VALID; 101 is on the OCSP list and
        // gives REVOKED.
        assertEquals(VALID, verify(leaf(100, "/ocsp", -1, 1)));
        assertEquals(REVOKED, verify(leaf(101, "/ocsp", -1, 1)));
        // OCSP said GOOD: the CRL, which revokes 201, is not asked
        assertEquals(VALID, verify(leaf(201, "/ocsp", -1, 1)));
    }

    @Test
    public void crlDecidesWhenOcspAnswers503() throws Exception {
        // With OCSP at 503, serial 200 is absent from the CRL and VALID, while 201 is listed and
        // REVOKED.
        assertEquals(VALID, verify(leaf(200, "/down", -1, 1)));
        assertEquals(REVOKED, verify(leaf(201, "/down", -1, 1)));
    }

    @Test
    public void ocspAnswersOnlyWhenSignedByTheIssuerOrItsResponder() throws Exception {
        // The delegated responder is accepted: it revokes 101, and its GOOD for 201 wins even
        // though the CRL lists 201.
        assertEquals(REVOKED, verify(leaf(101, "/ocsp-delegated", -1, 1)));
        assertEquals(VALID, verify(leaf(201, "/ocsp-delegated", -1, 1)));
        // signed with the root's key, not the intermediate's: the CRL, which revokes 201, decides
        assertEquals(REVOKED, verify(leaf(201, "/ocsp-root", -1, 1)));
    }

    @Test
    public void crlAnswersOnlyWhenSignedByTheIssuer() throws Exception {
        // Calls the CRL verifier alone with the provider the main code uses, so OCSP plays no part
        // in these results.
        CertificateCrlVerifier crls = new CertificateCrlVerifier(CertificateFactory.getInstance("X.509", PkiConstants.SECURITY_PROVIDER));
        assertEquals(REVOKED, crls.verify(leaf(201, "/down", "/crl", -1, 1), ImmutableSet.of(root, intermediate)));
        // the root's CRL says nothing about what the intermediate issued
        assertEquals(UNKNOWN, crls.verify(leaf(200, "/down", "/crl-root", -1, 1), ImmutableSet.of(root, intermediate)));
    }

    @Test
    public void validityIsCheckedFirst() throws Exception {
        // Serial 101 would be revoked over OCSP, yet dates ending yesterday give EXPIRED first;
        // dates one to ten days ahead give NOT_YET_VALID.
        assertEquals(EXPIRED, verify(leaf(101, "/ocsp", -10, -1)));
        assertEquals(NOT_YET_VALID, verify(leaf(100, "/ocsp", 1, 10)));
    }

    @Test
    public void chainMustReachATrustedRoot() throws Exception {
        // no OCSP or CRL location: UNKNOWN counts as VALID
        assertEquals(VALID, CertificateUtility.getInstance().verifyCertificate(intermediate, ImmutableSet.of(root)));
        // the intermediate is missing from the CA set
        assertEquals(CHAIN_INVALID, CertificateUtility.getInstance().verifyCertificate(leaf(100, "/ocsp", -1, 1), ImmutableSet.of(root)));
    }

    @Test
    public void createdCertificateIsSelfSigned() throws Exception {
        // The test expects subject CN alice, issuer CN CloudGate, a ten-year gap between the years
        // of its dates and a root flag; verifying it against the test CAs must give SELF_SIGNED.
        X509Certificate certificate = CertificateUtility.getInstance().createCertificate("alice", leafKey);
        assertEquals("alice", Certificates.getSubjectCn(certificate));
        assertEquals("CloudGate", Certificates.getIssuerCn(certificate));
        assertEquals(10, Certificates.getNotAfter(certificate).getYear() - Certificates.getNotBefore(certificate).getYear());
        assertTrue(Certificates.isRoot(certificate));
        assertEquals(SELF_SIGNED, verify(certificate));
    }

    /**
     * Trusts both root and intermediate, so the chain check passes for any leaf issued under CA.
     */
    private static CertificateVerificationResult verify(X509Certificate certificate) throws PkiException {
        return CertificateUtility.getInstance().verifyCertificate(certificate, ImmutableSet.of(root, intermediate));
    }

    /**
     * Uses the intermediate's CRL at /crl when no CRL path is given.
     */
    private static X509Certificate leaf(long serial, String ocspPath, int fromDays, int toDays) throws Exception {
        return leaf(serial, ocspPath, "/crl", fromDays, toDays);
    }

    /**
     * Leaves are issued by CA, signed with the intermediate's key and hold the shared leaf key;
     * fromDays and toDays offset validity from now, so -10 and -1 make a certificate that ended
     * yesterday.
     */
    private static X509Certificate leaf(long serial, String ocspPath, String crlPath, int fromDays, int toDays) throws Exception {
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(CA, BigInteger.valueOf(serial), days(fromDays), days(toDays),
                new X500Name("CN=leaf " + serial), leafKey.getPublic());
        // Both the OCSP URL and the CRL URL are base plus the given path, pointing at the local
        // server.
        builder.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(
                AccessDescription.id_ad_ocsp, new GeneralName(GeneralName.uniformResourceIdentifier, base + ocspPath)));
        builder.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {new DistributionPoint(
                new DistributionPointName(new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, base + crlPath))), null, null)}));
        return certificate(builder, false, caKey.getPrivate());
    }

    /**
     * ca adds a critical basic-constraints extension with the CA flag; leaves and the responder
     * get none.
     */
    private static X509Certificate certificate(X509v3CertificateBuilder builder, boolean ca, PrivateKey signer) throws Exception {
        if (ca) {
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        }
        return new JcaX509CertificateConverter().getCertificate(builder.build(signer(signer)));
    }

    private static ContentSigner signer(PrivateKey key) throws Exception {
        // SHA256withRSA requires the private key to be an RSA key.
        return new JcaContentSignerBuilder("SHA256withRSA").build(key);
    }

    /**
     * Now plus whole days; negative counts reach into the past, days(-1) being 24 hours ago.
     */
    private static Date days(int days) {
        return new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days));
    }

    /**
     * thisUpdate is a day ago and nextUpdate a day ahead, so the list is current while tests run;
     * each serial in CRL_REVOKED gets an entry dated yesterday. Issuer name and key are parameters
     * so /crl-root can serve the same list signed by the root.
     */
    private static byte[] crl(X500Name issuer, KeyPair issuerKey) throws IOException {
        try {
            X509v2CRLBuilder builder = new X509v2CRLBuilder(issuer, days(-1));
            builder.setNextUpdate(days(1));
            for (BigInteger serial : CRL_REVOKED) {
                builder.addCRLEntry(serial, days(-1), CRLReason.keyCompromise);
            }
            return builder.build(signer(issuerKey.getPrivate())).getEncoded();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * The responder ID is always built from the intermediate's public key, whatever key signs, so
     * /ocsp-root returns a signature that does not belong to that key. Each requested certificate
     * is REVOKED if its serial is in OCSP_REVOKED, else GOOD, and chain travels with the response.
     * Errors become IOException, the checked exception the handler lambdas may throw.
     */
    private static byte[] ocsp(byte[] request, KeyPair signerKey, X509CertificateHolder... chain) throws IOException {
        try {
            PublicKey caPublicKey = caKey.getPublic();
            BasicOCSPRespBuilder builder = new JcaBasicOCSPRespBuilder(caPublicKey,
                    new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1));
            for (Req req : new OCSPReq(request).getRequestList()) {
                CertificateID id = req.getCertID();
                builder.addResponse(id, OCSP_REVOKED.contains(id.getSerialNumber())
                        ? new RevokedStatus(days(-1), CRLReason.keyCompromise) : CertificateStatus.GOOD);
            }
            return new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, builder.build(signer(signerKey.getPrivate()), chain, new Date())).getEncoded();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", contentType);
        // A length of -1 tells HttpServer there is no body, which the 503 reply uses; otherwise
        // the exact length is sent before the bytes.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
