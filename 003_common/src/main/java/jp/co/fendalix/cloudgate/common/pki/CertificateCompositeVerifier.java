/*
 * Runs a certificate through validity, chain, OCSP and CRL checks in turn, stopping at the first
 * check that does not return VALID. The one exception is an UNKNOWN OCSP answer, which falls
 * through to the CRL check. Each verifier is built once in the constructor and kept, so the OCSP
 * and CRL caches persist across calls on one instance.
 */
package jp.co.fendalix.cloudgate.common.pki;

import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Set;

/**
 * Composite certificate verifier.
 */
public class CertificateCompositeVerifier implements CertificateVerifier {

	private CertificateValidityVerifier certificateValidityVerifier;
	private CertificateChainVerifier certificateChainVerifier;
	private CertificateOcspVerifier certificateOcspVerifier;
	private CertificateCrlVerifier certificateCrlVerifier;
	
	/**
	 * Constructor.
	 * 
	 * @param certificateFactory Certificate factory
	 */
	public CertificateCompositeVerifier(CertificateFactory certificateFactory) {
		certificateValidityVerifier = new CertificateValidityVerifier();
		certificateChainVerifier = new CertificateChainVerifier();
		certificateOcspVerifier = new CertificateOcspVerifier();
		certificateCrlVerifier = new CertificateCrlVerifier(certificateFactory);
	}
	
	@Override
	public CertificateVerificationResult verify(
			X509Certificate certificate,
			Set<X509Certificate> caCertificates) {
		CertificateVerificationResult result;
		
		result = certificateValidityVerifier.verify(certificate, caCertificates);
		if(result == CertificateVerificationResult.VALID) {
			result = certificateChainVerifier.verify(certificate, caCertificates);
			
			if(result == CertificateVerificationResult.VALID) {
				result = certificateOcspVerifier.verify(certificate, caCertificates);
				
				if(result == CertificateVerificationResult.UNKNOWN) {
					result = certificateCrlVerifier.verify(certificate, caCertificates);
				}
			}
		}
		
		// Only a final UNKNOWN is remapped: OCSP and CRL both UNKNOWN gives VALID, while OCSP
		// REVOKED returns REVOKED without consulting the CRL.
		return result == CertificateVerificationResult.UNKNOWN ? CertificateVerificationResult.VALID : result;
	}
	
}
