/*
 * Checks a certificate against the CRLs named in its CRL distribution points extension. verify
 * first locates the issuer among the supplied CA certificates, then walks the extracted URLs in
 * order and lets the first one that yields a CRL decide between REVOKED and VALID. Downloaded CRLs
 * are verified against the issuer's public key and cached per URL string until their next-update
 * time passes. The cache is a plain HashMap with no locking around reads or writes.
 */
package jp.co.fendalix.cloudgate.common.pki;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.CRLException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.extension.X509ExtensionUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificateCrlVerifier implements CertificateVerifier {
	
	private static Logger log = LoggerFactory.getLogger(CertificateCrlVerifier.class);
	
	private CertificateFactory certificateFactory;
	/**
	 * Keyed by URL.toString(); a CRL is stored only after its signature verified against an issuer
	 * key.
	 */
	private Map<String,X509CRL> crlCache;
	
	public CertificateCrlVerifier(CertificateFactory certificateFactory) {
		this.certificateFactory = certificateFactory;
		this.crlCache = new HashMap<String,X509CRL>();
	}
	
	@Override
	public CertificateVerificationResult verify(
			X509Certificate certificate, 
			Set<X509Certificate> caCertificates) {
		List<URL> crlUrls = getCrlUrls(certificate);
		// Uses the OCSP verifier's static issuer lookup, which picks the first CA certificate
		// whose public key verifies this certificate's signature.
		X509Certificate issuerCertificate = CertificateOcspVerifier.findIssuerCertificate(certificate, caCertificates);
		if(issuerCertificate == null) {
			log.info("Could not find issuer certificate for certificate with DN [{}]", certificate.getSubjectDN());
			return CertificateVerificationResult.UNKNOWN;
		}
		
		// Later URLs are tried only when earlier ones yielded no CRL; an empty list falls straight
		// through to UNKNOWN.
		for(URL crlUrl: crlUrls) {			
			X509CRL crl = getCrl(crlUrl, issuerCertificate);
			if(crl != null) {
				return isRevoked(certificate, crl) ? 
					CertificateVerificationResult.REVOKED : 
					CertificateVerificationResult.VALID;
			}
		}
		
		return CertificateVerificationResult.UNKNOWN;
	}
	
	public boolean isRevoked(X509Certificate certificate, X509CRL crl) {
		return crl.isRevoked(certificate);
	}
	
	public X509CRL getCrl(URL url, X509Certificate issuerCertificate) {
		Date now = new Date();
		X509CRL crl = crlCache.get(url.toString());
		// A cached CRL without a next-update time is never refetched; one whose next-update is
		// before now is downloaded again.
		if(crl == null || (crl.getNextUpdate() != null && crl.getNextUpdate().before(now))) {
			try(InputStream in = url.openStream()) {
				X509CRL fetchedCrl = (X509CRL) certificateFactory.generateCRL(in);
				// Verifying before assignment keeps a CRL not signed by this issuer out of both
				// the cache and the return value.
				fetchedCrl.verify(issuerCertificate.getPublicKey());
				crl = fetchedCrl;
				crlCache.put(url.toString(), crl);
			} catch (IOException e) {
				log.info("Error retrieving CRL from URL [{}]", url);
			} catch (CRLException e) {
				log.info("Error creating CRL object from URL [{}]", url);
			} catch (GeneralSecurityException e) {
				log.info("CRL from URL [{}] is not signed by the certificate issuer", url);
			}
		}
		
		// After a failed refetch this is still the earlier cached CRL, which may be past its
		// next-update time, or null when nothing was cached for the URL.
		return crl;
	}
	
	public List<URL> getCrlUrls(X509Certificate certificate) {
		List<URL> urls = new ArrayList<URL>();
		
		byte[] distPointBytes = certificate.getExtensionValue(Extension.cRLDistributionPoints.getId());
		if(distPointBytes == null) {
			log.trace("No CRL distribution points found in certificate");
			return urls;
		}
		
		try {
			CRLDistPoint crlDistPoint = CRLDistPoint.getInstance(X509ExtensionUtil.fromExtensionValue(distPointBytes));
			for(DistributionPoint distPoint: crlDistPoint.getDistributionPoints()) {
				DistributionPointName distPointName = distPoint.getDistributionPoint();
				// Only full-name distribution points are read, and within them only URI entries
				// become URLs; other name forms are skipped silently.
				if(distPointName.getType() == DistributionPointName.FULL_NAME) {
					GeneralNames names = (GeneralNames) distPointName.getName();
					for(GeneralName name: names.getNames()) {
						if(name.getTagNo() == GeneralName.uniformResourceIdentifier) {
							DERIA5String der = DERIA5String.getInstance(name.getName());
							String crlUrl = der.getString();
							log.trace("Found CRL URL [{}] in certificate", crlUrl);
							try {
								urls.add(new URL(crlUrl));
							} catch(MalformedURLException e) {
								log.info("Malformed CRL URL [{}] in certificate", crlUrl);
							}
						}
					}
				}
			}
		} catch(IOException e) {
			// URLs collected before a parse failure are still returned.
			log.info("Error getting CRL distribution points from certificate", e);
		}
		
		return urls;
	}
	
}
