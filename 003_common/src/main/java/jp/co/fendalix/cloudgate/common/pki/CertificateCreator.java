/*
 * Builds a version 3 X.509 certificate for a named subject from a key pair, signs it with that
 * pair's private key, and converts the Bouncy Castle holder into a JCA certificate through the
 * configured security provider. Validity starts at the moment of creation and lasts the configured
 * period. Signing and conversion failures are both wrapped in PkiException with the same message.
 */
package jp.co.fendalix.cloudgate.common.pki;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import jp.co.fendalix.cloudgate.common.util.Time;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Certificate creator.
 */
public class CertificateCreator {

	private static Logger log = LoggerFactory.getLogger(CertificateCreator.class);
	
	/**
	 * Built once per instance and reused by every create call; its provider is fixed to the
	 * constant at construction.
	 */
	private JcaX509CertificateConverter certificateConverter;
	
	/**
	 * Constructor.
	 * 
	 * @throws PkiException
	 */
	public CertificateCreator() throws PkiException {
		certificateConverter = new JcaX509CertificateConverter();
		certificateConverter.setProvider(PkiConstants.SECURITY_PROVIDER);
	}
	
	/**
	 * Create X509 certificate.
	 * 
	 * @return X509 certificate
	 * @throws PkiException
	 */
	public X509Certificate create(
			String subjectName, 
			String issuerName,
			KeyPair keyPair) throws PkiException {
		// The guard keeps String.format from running when trace logging is off.
		if(log.isTraceEnabled()) {
			log.trace(String.format(
					"Generating certificate for subject [%s]",
					subjectName));
		}
		
		PrivateKey privateKey = keyPair.getPrivate();
		PublicKey publicKey = keyPair.getPublic();
		// The serial is the current System.nanoTime value rather than a random number.
		BigInteger serial = BigInteger.valueOf(System.nanoTime());
		X500Name subject = Certificates.createX500Name(subjectName);
		X500Name issuer = Certificates.createX500Name(issuerName);
		Date notBefore = new Date();
		Date notAfter = Time.addPeriod(
				notBefore, 
				PkiConstants.CERTIFICATE_VALIDITY_PERIOD);
		
		try {
			X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
					issuer, 
					serial, 
					notBefore, 
					notAfter, 
					subject, 
					publicKey);
			// The signer uses the private key of the same pair whose public key is being
			// certified, so the issuer name is only recorded and the signature verifies against
			// the subject's own public key.
			ContentSigner signer = createContentSigner(privateKey);
			X509CertificateHolder holder = builder.build(signer);
			return certificateConverter.getCertificate(holder);
		} catch(OperatorCreationException e) {
			throw new PkiException("Unable to create certificate", e);
		} catch (CertificateException e) {
			throw new PkiException("Unable to create certificate", e);
		}
	}
	
	/**
	 * A new signer is built on each call with the configured signature algorithm; an unsupported
	 * algorithm or key surfaces as OperatorCreationException, which create wraps in PkiException.
	 */
	private ContentSigner createContentSigner(PrivateKey privateKey) throws OperatorCreationException {
		JcaContentSignerBuilder builder = new JcaContentSignerBuilder(
				PkiConstants.SIGNATURE_ALGORITHM);
		return builder.build(privateKey);
	}
	
}
