/*
 * Builds a CaInfo from an X509Certificate by reading the subject CN and DN, the validity window
 * and the root flag through Certificates, and by PEM-encoding the certificate itself. Every record
 * built gets the CertificateType fixed at construction, so one instance serves one certificate
 * type. Null certificates and certificates missing a required value give null, not a partially
 * filled record.
 */
package jp.co.fendalix.cloudgate.model.info.fn;

import com.google.common.base.Function;

import java.security.cert.X509Certificate;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.common.pki.Certificates;
import jp.co.fendalix.cloudgate.common.util.Encoding;
import jp.co.fendalix.cloudgate.common.util.Validate;
import jp.co.fendalix.cloudgate.model.info.entity.CaInfo;
import jp.co.fendalix.cloudgate.model.info.enums.CertificateType;

import org.joda.time.DateTime;

/**
 * X509CertificateをCaInfoに変換する関数
 */
public class X509CertificateToCaInfoFunction implements Function<X509Certificate, CaInfo> {

	private final CertificateType certificateType;

	/**
	 * The type is stored as given and copied onto every CaInfo this instance produces. It is not
	 * checked for null.
	 */
	public X509CertificateToCaInfoFunction(CertificateType certificateType) {
		this.certificateType = certificateType;
	}

	@Nullable
	@Override
	public CaInfo apply(@Nullable X509Certificate certificate) {
		if (certificate != null) {
			String subjectCn = Certificates.getSubjectCn(certificate);
			String subjectDn = Certificates.getSubjectDn(certificate);
			DateTime notBefore = Certificates.getNotBefore(certificate);
			DateTime notAfter = Certificates.getNotAfter(certificate);
			boolean root = Certificates.isRoot(certificate);
			String pem = Encoding.pemEncode(certificate);

			// Rejects the certificate if the CN, DN or PEM text is null or empty, or if either
			// validity date is null. The root flag is a primitive, so it never blocks conversion.
			if (Validate.containsNullOrEmpty(subjectCn, subjectDn, pem)
					|| notBefore == null
					|| notAfter == null) {
				return null;

			} else {
				// The PEM string is stored as the certificate body. This is the same text the
				// reverse function decodes.
				CaInfo caInfo = new CaInfo();
				caInfo.setCertificateType(certificateType);
				caInfo.setSubjectCn(subjectCn);
				caInfo.setSubjectDn(subjectDn);
				caInfo.setNotBefore(notBefore);
				caInfo.setNotAfter(notAfter);
				caInfo.setRoot(root);
				caInfo.setCertificate(pem);
				return caInfo;
			}

		} else {
			return null;
		}
	}
}
