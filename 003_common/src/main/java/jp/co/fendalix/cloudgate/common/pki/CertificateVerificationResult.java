/*
 * Lists the outcomes a CertificateVerifier reports for one certificate check.
 */
package jp.co.fendalix.cloudgate.common.pki;

public enum CertificateVerificationResult {

    VALID,
    NOT_YET_VALID,
    EXPIRED,
    REVOKED,
    SELF_SIGNED,
    CHAIN_INVALID,
    UNKNOWN
}
