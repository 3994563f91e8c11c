/*
 * Declares an empty public class with no fields or methods.
 */
package jp.co.fendalix.cloudgate.common.pki;

public class CertificateVerification {
}
