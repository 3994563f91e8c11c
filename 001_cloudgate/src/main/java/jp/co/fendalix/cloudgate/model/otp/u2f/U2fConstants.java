package jp.co.fendalix.cloudgate.model.otp.u2f;

/**
 * Shared U2F protocol constants; U2F_VERSION names the protocol version this code uses.
 */
public interface U2fConstants
{

    /**
     * Constant for the current U2F version.
     */
    public static final String U2F_VERSION = "U2F_V2";
}
