/*
 * Signing key formats; getDefault always returns RSA_PUBLIC_KEY.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum SignatureKeyInfoType {

	RSA_PUBLIC_KEY,

	X509_CERTIFICATE;

	public static SignatureKeyInfoType getDefault() {
		return RSA_PUBLIC_KEY;
	}

}
