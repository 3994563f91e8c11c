/*
 * Static helpers that read a certificate's subject and issuer names and CNs, give its validity
 * dates as UTC Joda DateTimes, test whether it is self-signed, build a CN-only X500Name and turn
 * serial numbers into one canonical text form. Every name getter works through the BouncyCastle
 * X500Name from getSubjectX500Name or getIssuerX500Name and returns null when those do. The
 * BigInteger serial overload hex-encodes the number and passes it to the String overload.
 */
package jp.co.fendalix.cloudgate.common.pki;

import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import jp.co.fendalix.cloudgate.common.util.Encoding;
import jp.co.fendalix.cloudgate.model.ModelConstants;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x500.style.RFC4519Style;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class Certificates {

    /**
     * Used together to turn a compact hex string such as 0A1B2C into space-separated pairs, 0A 1B
     * 2C.
     */
    private static final Joiner SERIAL_JOINER = Joiner.on(" ");
    private static final Splitter SERIAL_SPLITTER = Splitter.fixedLength(2);

    private Certificates() { }

    public static String getSubjectDn(X509Certificate certificate) {
        X500Name subject = getSubjectX500Name(certificate);
        if (subject != null) {
            return subject.toString();
        }

        return null;
    }

    public static String getSubjectCn(X509Certificate certificate) {
        X500Name subject = getSubjectX500Name(certificate);
        if (subject != null) {
            // With several CN RDNs, only the first value of the first one is returned; a name with
            // no CN gives null.
            RDN[] cns = subject.getRDNs(BCStyle.CN);
            if (cns != null && cns.length > 0) {
                return IETFUtils.valueToString(cns[0].getFirst().getValue());
            }
        }

        return null;
    }

    public static String getIssuerDn(X509Certificate certificate) {
        X500Name issuer = getIssuerX500Name(certificate);
        if (issuer != null) {
            return issuer.toString();
        }

        return null;
    }

    public static String getIssuerCn(X509Certificate certificate) {
        X500Name issuer = getIssuerX500Name(certificate);

        if (issuer != null) {
            // Uses the same first-CN rule as getSubjectCn, applied to the issuer name.
            RDN[] cns = issuer.getRDNs(BCStyle.CN);
            if (cns != null && cns.length > 0) {
                return IETFUtils.valueToString(cns[0].getFirst().getValue());
            }
        }

        return null;
    }

    public static DateTime getNotBefore(X509Certificate certificate) {
        Date notBefore = certificate.getNotBefore();
        // Keeps the certificate's instant but fixes the zone to UTC, so formatting does not depend
        // on the JVM's default zone.
        return new DateTime(notBefore.getTime(), DateTimeZone.UTC);
    }

    public static DateTime getNotAfter(X509Certificate certificate) {
        Date notAfter = certificate.getNotAfter();
        return new DateTime(notAfter.getTime(), DateTimeZone.UTC);
    }

    /**
     * Gives true only when the signature verifies against the certificate's own public key,
     * meaning it is self-signed. A certificate signed by another key makes verify throw, and each
     * caught exception gives false.
     */
    public static boolean isRoot(X509Certificate certificate) {
        PublicKey key = certificate.getPublicKey();

        try {
            certificate.verify(key);
            return true;
        } catch (InvalidKeyException | CertificateException | NoSuchAlgorithmException | NoSuchProviderException | SignatureException e) {
            return false;
        }
    }

    /**
     * Re-encodes the certificate into a BouncyCastle holder to read its subject; a
     * CertificateEncodingException yields null, which the DN and CN getters pass on.
     */
    public static X500Name getSubjectX500Name(X509Certificate certificate) {
        try {
            X509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
            return certificateHolder.getSubject();
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    public static X500Name getIssuerX500Name(X509Certificate certificate) {
        try {
            X509CertificateHolder certificateHolder = new JcaX509CertificateHolder(certificate);
            return certificateHolder.getIssuer();
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    public static X500Name createX500Name(String commonName) {
        // Builds a name with exactly one RDN, the CN, using RFC 4519 attribute naming.
        X500NameBuilder builder = new X500NameBuilder(RFC4519Style.INSTANCE);
        builder.addRDN(RFC4519Style.cn, commonName);

        return builder.build();
    }

    /**
     * Example, assuming the pattern accepts the input: "0a:1b:2c" is upper-cased to "0A:1B:2C",
     * loses its colons to become "0A1B2C", and comes out as "0A 1B 2C". An odd count of digits
     * such as "ABC" leaves a short last group, giving "AB C".
     */
    public static String canonicalizeSerialNumber(String serialNumber) {
        // Reject values that don't look like a certificate serial number
        if (!ModelConstants.Patterns.CERTIFICATE_SERIAL.matcher(serialNumber).matches()) {
            // Null marks rejected input, and the BigInteger overload returns it unchanged.
            return null;
        }

        // Upper-case the serial and strip whitespace and colons
        String cleaned = CharMatcher.WHITESPACE.or(CharMatcher.is(':')).removeFrom(serialNumber.toUpperCase());

        // Group hex digits in space-separated pairs
        return SERIAL_JOINER.join(SERIAL_SPLITTER.split(cleaned));
    }

    public static String canonicalizeSerialNumber(BigInteger serialNumber) {
        // toByteArray gives minimal two's-complement bytes, so a serial of 128 yields two bytes,
        // 0x00 and 0x80, rather than one, and the result still goes through the pattern check.
        String value = Encoding.hexEncode(serialNumber.toByteArray());

        return canonicalizeSerialNumber(value);
    }
}
