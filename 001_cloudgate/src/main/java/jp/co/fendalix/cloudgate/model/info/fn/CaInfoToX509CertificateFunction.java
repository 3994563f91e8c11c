/*
 * Converts a stored CA record into an X509Certificate by PEM-decoding the record's certificate
 * text with the shared CertificateUtility. The constructor obtains that utility once, and each
 * apply call reuses it. Null input and decode failures both give null, so callers mapping over
 * collections must expect null elements.
 */
package jp.co.fendalix.cloudgate.model.info.fn;

import com.google.common.base.Function;

import java.security.cert.X509Certificate;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.common.pki.CertificateUtility;
import jp.co.fendalix.cloudgate.common.pki.PkiException;
import jp.co.fendalix.cloudgate.model.info.entity.CaInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link CaInfo}をX509Certificateに変換する関数
 */
public class CaInfoToX509CertificateFunction implements Function<CaInfo, X509Certificate> {

	private static Logger log = LoggerFactory.getLogger(CaInfoToX509CertificateFunction.class);

	private CertificateUtility certificateUtility;

	/**
	 * Fails fast: if CertificateUtility.getInstance throws PkiException, construction fails with
	 * an unchecked IllegalStateException wrapping the cause.
	 */
	public CaInfoToX509CertificateFunction() {
		try {
			certificateUtility = CertificateUtility.getInstance();

		} catch (PkiException e) {

			throw new IllegalStateException(e);
		}
	}

	@Nullable
	@Override
	public X509Certificate apply(@Nullable CaInfo caInfo) {
		if (caInfo != null) {
			try {
				// Only the PEM text of the record is read here. No other field is compared with
				// the decoded certificate.
				return certificateUtility.pemDecodeCertificate(caInfo.getCertificate());

			} catch (PkiException e) {
				// Decode failures are logged and swallowed, so a malformed PEM gives null, not an
				// exception.
				log.error("Error decoding certificate", e);
				return null;
			}

		} else {
			return null;
		}
	}
}
