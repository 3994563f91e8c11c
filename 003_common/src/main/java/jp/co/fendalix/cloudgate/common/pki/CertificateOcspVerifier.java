/*
 * Determines a certificate's revocation status by querying the OCSP responders listed in its
 * authority information access extension. verify finds the issuer, then for each HTTP responder
 * URL either reuses a cached single response or fetches one. createOcspReq builds a request with a
 * nonce, getOcspResp posts it and checks the nonce, getBasicOcspResp checks status and signature,
 * and getSingleResp picks the entry for the certificate's serial. A good or revoked answer ends
 * the loop; anything else moves on to the next URL. The static issuer lookup is shared with the
 * CRL verifier.
 */
package jp.co.fendalix.cloudgate.common.pki;

import com.google.common.io.ByteStreams;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.CertException;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.bouncycastle.operator.ContentVerifierProvider;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.x509.extension.X509ExtensionUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificateOcspVerifier {
	
	/**
	 * Compared with the access method OID of each access description; only matching entries are
	 * read as responder locations.
	 */
	private static final String ID_OCSP = "1.3.6.1.5.5.7.48.1";

	private static Logger log = LoggerFactory.getLogger(CertificateOcspVerifier.class);
	
	/**
	 * Holds one entry per certificate regardless of which URL answered; null results are stored
	 * too, and a null or expired entry is refetched on the next lookup.
	 */
	private Map<X509Certificate,SingleResp> ocspCache;
	
	public CertificateOcspVerifier() {
		this.ocspCache = new HashMap<X509Certificate,SingleResp>();
	}
	
	public CertificateVerificationResult verify(
			X509Certificate certificate, 
			Set<X509Certificate> caCertificates) {
		SingleResp singleResp;
		Date now = new Date();
		
		X509Certificate issuerCertificate = findIssuerCertificate(certificate, caCertificates);
		if(issuerCertificate == null) {
			log.info("Could not find issuer certificate for certificate with DN [{}]", certificate.getSubjectDN());
			// Unlike the CRL verifier, a missing issuer returns CHAIN_INVALID here, which the
			// composite verifier passes through as its final result.
			return CertificateVerificationResult.CHAIN_INVALID;
		}
		
		for(URL url: getOcspUrls(certificate)) {
			// The cache key ignores the URL, so a response with a future next-update time is
			// reused for later URLs in this loop rather than fetched from them.
			singleResp = ocspCache.get(certificate);
			// Responses without a next-update time are never served from the cache; each call
			// fetches them again.
			if(singleResp == null || singleResp.getNextUpdate() == null || singleResp.getNextUpdate().before(now)) {
				singleResp = getSingleResp(certificate, issuerCertificate, url);
				ocspCache.put(certificate, singleResp);
			}
			
			if(singleResp != null) {
				CertificateStatus certStatus = singleResp.getCertStatus();
				
				// Compared by reference against the library's GOOD constant; any other status that
				// is not revoked, such as unknown, falls through to the next URL.
				if(certStatus == CertificateStatus.GOOD) {
					log.trace("Certificate valid according to [{}]", url);
					return CertificateVerificationResult.VALID;
				} else if(certStatus instanceof RevokedStatus) {
					RevokedStatus revokedStatus = (RevokedStatus) certStatus;
					log.trace("Certificate revoked according to [{}]", url);
					log.trace("Certificate revocation date set to [{}]",
							revokedStatus.getRevocationTime());
					return CertificateVerificationResult.REVOKED;
				}
			}
		}
		
		return CertificateVerificationResult.UNKNOWN;
	}
	
	public OCSPReq createOcspReq(
			X509Certificate certificate,
			X509Certificate issuerCertificate) {
		try {
			// The CertificateID hashes the issuer name and key with SHA-1, the algorithm chosen
			// here.
			DigestCalculator digestCalculator = new JcaDigestCalculatorProviderBuilder()
				.build()
				.get(CertificateID.HASH_SHA1);
			X509CertificateHolder issuerCertificateHolder = new JcaX509CertificateHolder(issuerCertificate);
			BigInteger serialNumber = certificate.getSerialNumber();
			// The nonce is the current time in milliseconds, encoded as the BigInteger's
			// big-endian two's-complement bytes.
			BigInteger nonce = BigInteger.valueOf(System.currentTimeMillis());
			CertificateID certificateId = new CertificateID(
					digestCalculator, 
					issuerCertificateHolder, 
					serialNumber);
			Extension extension = new Extension(
					OCSPObjectIdentifiers.id_pkix_ocsp_nonce, 
					false, 
					new DEROctetString(nonce.toByteArray()));
			// The nonce goes in the single-request extensions, which hasRequestNonce reads back
			// from request index 0.
			Extensions extensions = new Extensions(new Extension[] {extension});
			OCSPReqBuilder reqBuilder = new OCSPReqBuilder().addRequest(certificateId, extensions);
			return reqBuilder.build();
		} catch (OCSPException | OperatorCreationException | CertificateEncodingException e) {
			log.info("Error building OCSP request", e);
		}
		
		return null;
	}
	
	public SingleResp getSingleResp(
			X509Certificate certificate,
			X509Certificate issuerCertificate,
			URL url) {
		BasicOCSPResp ocspResp = getBasicOcspResp(certificate, issuerCertificate, url);
		
		if(ocspResp != null) {
			for(SingleResp singleResp: ocspResp.getResponses()) {
				CertificateID respCertId = singleResp.getCertID();
				// Entries are matched by serial number only; the issuer hashes in the
				// CertificateID are not compared.
				if(respCertId.getSerialNumber().equals(certificate.getSerialNumber())) {
					return singleResp;
				}
			}
		}
		
		return null;
	}
	
	public BasicOCSPResp getBasicOcspResp(
			X509Certificate certificate,
			X509Certificate issuerCertificate,
			URL url) {
		OCSPResp ocspResp = getOcspResp(certificate, issuerCertificate, url);
		// A null response or any status other than successful returns null without reading the
		// body.
		if(ocspResp != null && ocspResp.getStatus() == OCSPRespBuilder.SUCCESSFUL) {
			try {
				BasicOCSPResp basicOcspResp = (BasicOCSPResp) ocspResp.getResponseObject();
				// A null return for an unverified response makes verify cache null and move to the
				// next URL.
				if(isSignedByIssuer(basicOcspResp, issuerCertificate)) {
					return basicOcspResp;
				}
				log.info("OCSP response from [{}] is not signed by the issuer or its responder", url);
			} catch (OCSPException e) {
				log.info("Error getting basic OCSP response", e);
			}
		}
		
		return null;
	}
	
	public OCSPResp getOcspResp(
			X509Certificate certificate,
			X509Certificate issuerCertificate,
			URL url) {
		log.trace("Getting OCSP data from [{}]", url);
		
		OCSPReq request = createOcspReq(certificate, issuerCertificate);
		// A request that could not be built skips the network call entirely.
		if(request == null) return null;
		
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		    connection.setRequestProperty("Content-Type", "application/ocsp-request");
		    connection.setRequestProperty("Accept", "application/ocsp-response");
		    // Enabling output makes HttpURLConnection send a POST whose body is the DER-encoded
		    // request.
		    connection.setDoOutput(true);

		    try (DataOutputStream outputStream = new DataOutputStream(
		    		new BufferedOutputStream(connection.getOutputStream()))){
		    	outputStream.write(request.getEncoded());
		    	outputStream.flush();
		    }

		    // Any 2xx code passes: 200 becomes "200", which starts with "2", while 404 or 500
		    // fail.
		    boolean validResponse = Integer.toString(connection.getResponseCode()).startsWith("2");
		    if(!validResponse) {
		    	log.info("OCSP request to [{}] returned error response [{}: {}]", 
		    			url, 
		    			connection.getResponseCode(), 
		    			connection.getResponseMessage());
		    	return null;
		    }
		    
		    // The content object is cast to InputStream and the whole body is read into memory
		    // before parsing.
		    try (InputStream inputStream = (InputStream) connection.getContent()){
			    byte[] bytes = ByteStreams.toByteArray(inputStream);
			    OCSPResp ocspResp = new OCSPResp(bytes);
			    // A response whose nonce differs from the request's is dropped here, before any
			    // signature check.
			    if(hasRequestNonce(request, ocspResp)) {
			    	return ocspResp;
			    }
			    log.info("OCSP response from [{}] carries a nonce other than the request's", url);
		    }
		} catch(IOException | OCSPException e) {
			log.info("Error getting OCSP data from [{}]", url);
		}
		
		return null;
	}
	
	/**
	 * Returns true when the content is not a BasicOCSPResp or carries no nonce; otherwise the
	 * response nonce's octets must equal the request's. For requests from createOcspReq the
	 * request nonce is always present, since its only request carries the nonce extension.
	 */
	private boolean hasRequestNonce(OCSPReq request, OCSPResp ocspResp) throws OCSPException {
		Object responseObject = ocspResp.getResponseObject();
		Extension responseNonce = responseObject instanceof BasicOCSPResp
				? ((BasicOCSPResp) responseObject).getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce) : null;
		Extension requestNonce = request.getRequestList()[0].getSingleRequestExtensions()
				.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
		// a responder that does not support nonces leaves it out (RFC 8954)
		return responseNonce == null || responseNonce.getExtnValue().equals(requestNonce.getExtnValue());
	}
	
	/**
	 * Accepts a response signed directly by the issuer, or by an embedded responder certificate
	 * that has the OCSP-signing extended key usage, is valid now, is itself signed by the issuer
	 * and verifies the response. Any error while building verifiers or checking certificates
	 * yields false.
	 */
	private boolean isSignedByIssuer(BasicOCSPResp basicOcspResp, X509Certificate issuerCertificate) {
		try {
			ContentVerifierProvider issuerVerifier = new JcaContentVerifierProviderBuilder().build(issuerCertificate);
			if(isSignedBy(basicOcspResp, issuerVerifier)) {
				return true;
			}
			// a responder the issuer delegated OCSP signing to (RFC 6960 4.2.2.2)
			for(X509CertificateHolder responderCertificate: basicOcspResp.getCerts()) {
				ExtendedKeyUsage keyUsage = ExtendedKeyUsage.fromExtensions(responderCertificate.getExtensions());
				if(keyUsage != null && keyUsage.hasKeyPurposeId(KeyPurposeId.id_kp_OCSPSigning)
						&& responderCertificate.isValidOn(new Date())
						&& responderCertificate.isSignatureValid(issuerVerifier)
						&& isSignedBy(basicOcspResp, new JcaContentVerifierProviderBuilder().build(responderCertificate))) {
					return true;
				}
			}
		} catch(OperatorCreationException | CertificateException | CertException e) {
			log.info("Error verifying OCSP response signature", e);
		}
		
		return false;
	}
	
	/**
	 * Turns a signature-check exception into false so that both signer paths in isSignedByIssuer
	 * can be tried.
	 */
	private boolean isSignedBy(BasicOCSPResp basicOcspResp, ContentVerifierProvider verifier) {
		try {
			return basicOcspResp.isSignatureValid(verifier);
		} catch(OCSPException e) {
			return false;
		}
	}
	
	
	/**
	 * Keeps only URI locations whose scheme is http, compared case-insensitively, so https and
	 * other schemes are dropped. An absent extension yields an empty list, and URLs found before a
	 * parse failure are still returned.
	 */
	public List<URL> getOcspUrls(X509Certificate certificate) {
		List<URL> urls = new ArrayList<URL>();
		
		byte[] authInfoAccessBytes = certificate.getExtensionValue(Extension.authorityInfoAccess.getId());
		if(authInfoAccessBytes == null) {
			log.trace("No authority info access found in certificate");
			return urls;
		}
		
		try {
			AuthorityInformationAccess authInfoAccess = AuthorityInformationAccess.getInstance(
					X509ExtensionUtil.fromExtensionValue(authInfoAccessBytes));
			for(AccessDescription accessDescription: authInfoAccess.getAccessDescriptions()) {
				if(ID_OCSP.equals(accessDescription.getAccessMethod().getId())) {
					GeneralName name = accessDescription.getAccessLocation();
					if(name.getTagNo() == GeneralName.uniformResourceIdentifier) {
						DERIA5String der = DERIA5String.getInstance(name.getName());
						String ocspUrl = der.getString();
						log.trace("Found OCSP URL [{}] in certificate", ocspUrl);
						try {
							URL url = new URL(ocspUrl);	
							if(url.getProtocol().equalsIgnoreCase("http")) {
								urls.add(new URL(ocspUrl));
							}
						} catch(MalformedURLException e) {
							log.info("Malformed OCSP URL [{}] in certificate", ocspUrl);
						}
					}
				}
			}
		} catch(IOException e) {
			log.info("Error getting authority info access from certificate", e);
		}
		
		return urls;
	}
	
	/**
	 * Returns the first CA certificate, in the set's iteration order, whose public key verifies
	 * the certificate's signature; every verification failure is swallowed, and null means no
	 * match. Package-private so CertificateCrlVerifier can share it.
	 */
	static X509Certificate findIssuerCertificate(
			X509Certificate certificate, 
			Set<X509Certificate> caCertificates) {
		for(X509Certificate caCertificate: caCertificates) {
			try {
				certificate.verify(caCertificate.getPublicKey());
				return caCertificate;
			} catch(InvalidKeyException | CertificateException | NoSuchAlgorithmException | NoSuchProviderException | SignatureException e) {
				// ignore
			}
		}
		
		return null;
	}

}
