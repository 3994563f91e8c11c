package jp.co.fendalix.cloudgate.common.pki;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.joda.time.Period;
import org.joda.time.Years;

public final class PkiConstants {

    public static final String SECURITY_PROVIDER = registerProvider();
    public static final String CERTIFICATE_TYPE = "X.509";
    public static final String CERTIFICATE_ISSUER_NAME = "CloudGate";
    public static final Period CERTIFICATE_VALIDITY_PERIOD = Years.years(10).toPeriod();
    public static final String KEY_PAIR_ALGORITHM = "RSA";
    public static final int KEY_SIZE = 2048;
    /**
     * Must match KEY_PAIR_ALGORITHM. Changing the key algorithm requires changing this too.
     */
    public static final String SIGNATURE_ALGORITHM = "SHA256WithRSAEncryption";

    /**
     * Registers BouncyCastle once. Not a compile-time constant, so that every user of
     * SECURITY_PROVIDER initialises this class and the provider is registered.
     */
    private static String registerProvider() {
        // addProvider appends at the lowest preference. The provider is therefore used where code
        // names it explicitly, as the factories here do.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        return BouncyCastleProvider.PROVIDER_NAME;
    }

    private PkiConstants() { }
    /**
     * Key store types.
     */
    public interface KeyStore {
        String PKCS_12 = "PKCS12";
    }
}
