package jp.co.fendalix.cloudgate.common.pki;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Certificate verifier that tries to construct a chain to the relevant
 * CA certificates.
 */
public class CertificateChainVerifier implements CertificateVerifier {

	private static Logger log = LoggerFactory.getLogger(CertificateChainVerifier.class);
	 
	@Override
	public CertificateVerificationResult verify(
			X509Certificate certificate, 
			Set<X509Certificate> caCertificates) {
		
		try {
			// A self-signed certificate is reported before any path building, so it never yields
			// VALID from this verifier.
			if(isSelfSigned(certificate)) {
				log.info("Certificate with DN [{}] is self-signed", 
						certificate.getSubjectDN());
				return CertificateVerificationResult.SELF_SIGNED;
			}
			
			Set<X509Certificate> rootCertificates = new HashSet<X509Certificate>();
			Set<X509Certificate> intermediateCertificates = new HashSet<X509Certificate>();
			
			// Self-signed CA certificates become trust anchors; all others are only candidate
			// intermediates the builder may use.
			for(X509Certificate caCertificate: caCertificates) {
				if(isSelfSigned(caCertificate)) {
					rootCertificates.add(caCertificate);
				} else {
					intermediateCertificates.add(caCertificate);
				}
			}
			
			PKIXCertPathBuilderResult result = validateCertificate(
					certificate, 
					rootCertificates, 
					intermediateCertificates);
			// Any build failure arrives as a CertificateException, so every path that does not
			// reach VALID ends in CHAIN_INVALID.
			if(result != null) {
				log.trace("Certificate chain valid for certificate with DN [{}]",
						certificate.getSubjectDN());
				return CertificateVerificationResult.VALID;
			}
		} catch(CertificateException | NoSuchAlgorithmException |  NoSuchProviderException e) {
			log.info("An error occurred verifiying the certificate chain for certificate with DN [{}]", certificate.getSubjectDN());
			log.info("The error details are as follows: ", e);
		}
		
		return CertificateVerificationResult.CHAIN_INVALID;  
	}
	
	/**
	 * Builds a PKIX path from the certificate to one of the root certificates. It throws
	 * CertificateException when no path exists, or when there are no roots at all, because
	 * PKIXBuilderParameters rejects an empty anchor set.
	 */
	public PKIXCertPathBuilderResult validateCertificate(
			X509Certificate certificate,
			Set<X509Certificate> rootCertificates,
			Set<X509Certificate> intermediateCertificates) throws CertificateException, 
			NoSuchAlgorithmException, NoSuchProviderException {
		X509CertSelector selector = new X509CertSelector();
		selector.setCertificate(certificate);
		
		Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();
		for(X509Certificate rootCertificate: rootCertificates) {
			trustAnchors.add(new TrustAnchor(rootCertificate, null));
		}
		
		// The target certificate goes into the store so the selector can find it. This adds it to
		// the set the caller passed in.
		intermediateCertificates.add(certificate);
		
		try {
			PKIXBuilderParameters parameters = new PKIXBuilderParameters(
					trustAnchors, 
					selector);
			// Revocation is not checked here. CertificateCompositeVerifier runs OCSP and CRL
			// checks after this one.
			parameters.setRevocationEnabled(false);
			
			CertStore store = CertStore.getInstance(
					"Collection", 
					new CollectionCertStoreParameters(intermediateCertificates), 
					PkiConstants.SECURITY_PROVIDER);
			parameters.addCertStore(store);
			CertPathBuilder builder = CertPathBuilder.getInstance(
					"PKIX",
					PkiConstants.SECURITY_PROVIDER);
			return (PKIXCertPathBuilderResult) builder.build(parameters);
		} catch(InvalidAlgorithmParameterException | CertPathBuilderException e) {
			throw new CertificateException(e);
		}
	}
	
	/**
	 * True only when the certificate's signature verifies with its own public key, whatever its
	 * subject and issuer names say. Key or signature mismatches mean false; other errors
	 * propagate.
	 */
	public boolean isSelfSigned(X509Certificate certificate) throws CertificateException, 
			NoSuchAlgorithmException, NoSuchProviderException {
		PublicKey key = certificate.getPublicKey();
		try {
			certificate.verify(key);
		    return true;
		} catch (InvalidKeyException | SignatureException e) {
		    return false;
		}
	}
	
}
