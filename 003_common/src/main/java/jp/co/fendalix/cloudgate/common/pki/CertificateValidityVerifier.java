/*
 * Checks only the certificate's validity window against the current time and ignores the CA set.
 * The two exceptions thrown by checkValidity map to EXPIRED and NOT_YET_VALID, and a certificate
 * inside its window gives VALID. This class returns no other result value.
 */
package jp.co.fendalix.cloudgate.common.pki;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificateValidityVerifier implements CertificateVerifier {

    private static Logger log = LoggerFactory.getLogger(CertificateValidityVerifier.class);

    @Override
    public CertificateVerificationResult verify(X509Certificate certificate, Set<X509Certificate> caCertificates) {
        log.trace("Verifying validity of certificate with DN [{}]", certificate.getSubjectDN());

        try {
            certificate.checkValidity();
        } catch (CertificateExpiredException e) {
            log.info("Certificate with DN [{}] not valid after [{}]", certificate.getSubjectDN(), certificate.getNotAfter());
            return CertificateVerificationResult.EXPIRED;
        } catch (CertificateNotYetValidException e) {
            log.info("Certificate with DN [{}] not valid before [{}]", certificate.getSubjectDN(), certificate.getNotBefore());
            return CertificateVerificationResult.NOT_YET_VALID;
        }

        return CertificateVerificationResult.VALID;
    }
}
