/*
 * Converts a freshly generated self-signed certificate into a CaInfo with one function and back
 * with the other, and expects the same certificate. It then gives the reverse function PEM text
 * whose body is not a certificate, and gives the forward function null; each case yields null
 * rather than an exception.
 */
package jp.co.fendalix.cloudgate.model.info.fn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.cert.X509Certificate;

import jp.co.fendalix.cloudgate.common.pki.CertificateUtility;
import jp.co.fendalix.cloudgate.common.pki.KeyUtility;
import jp.co.fendalix.cloudgate.model.info.entity.CaInfo;
import jp.co.fendalix.cloudgate.model.info.enums.CertificateType;

import org.joda.time.DateTimeZone;
import org.junit.Test;

/**
 * A CA certificate becomes a CaInfo and back; a CaInfo with a broken PEM gives no certificate.
 */
public class CaInfoFunctionsTest {

	@Test
	public void aSelfSignedCertificateRoundTripsThroughCaInfo() throws Exception {
		// A new key pair and a subject name are enough for the helper to produce a self-signed
		// certificate.
		final X509Certificate certificate = CertificateUtility.getInstance().createCertificate("Acme Root CA",
				KeyUtility.getInstance().generateKeyPair());

		final CaInfo caInfo = new X509CertificateToCaInfoFunction(CertificateType.PKI).apply(certificate);
		assertEquals("Acme Root CA", caInfo.getSubjectCn());
		assertTrue(caInfo.getSubjectDn(), caInfo.getSubjectDn().contains("Acme Root CA"));
		// The subject and issuer are the same, and the test expects the entry to be marked as a
		// root.
		assertTrue(caInfo.isRoot());
		assertEquals(CertificateType.PKI, caInfo.getCertificateType());
		// notAfter is kept as the same instant, expressed in UTC.
		assertEquals(DateTimeZone.UTC, caInfo.getNotAfter().getZone());
		assertEquals(certificate.getNotAfter().getTime(), caInfo.getNotAfter().getMillis());
		assertTrue(caInfo.getCertificate().startsWith("-----BEGIN CERTIFICATE-----"));

		assertEquals(certificate, new CaInfoToX509CertificateFunction().apply(caInfo));
	}

	@Test
	public void aBrokenPemGivesNoCertificate() {
		final CaInfo caInfo = new CaInfo();
		// The body uses only base64 characters but is not a certificate; the next case uses
		// characters outside that alphabet, and both give null.
		caInfo.setCertificate("-----BEGIN CERTIFICATE-----\nAAAA\n-----END CERTIFICATE-----\n");
		assertNull(new CaInfoToX509CertificateFunction().apply(caInfo));
		caInfo.setCertificate("-----BEGIN CERTIFICATE-----\n@@@@\n-----END CERTIFICATE-----\n");
		assertNull(new CaInfoToX509CertificateFunction().apply(caInfo));
		assertNull(new X509CertificateToCaInfoFunction(CertificateType.PKI).apply(null));
	}

}
