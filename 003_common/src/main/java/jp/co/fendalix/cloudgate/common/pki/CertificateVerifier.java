/*
 * Defines the single check every verifier performs: one certificate against a CA set, giving one
 * result.
 */
package jp.co.fendalix.cloudgate.common.pki;

import java.security.cert.X509Certificate;
import java.util.Set;

public interface CertificateVerifier {

    CertificateVerificationResult verify(X509Certificate certificate, Set<X509Certificate> caCertificates);
}
