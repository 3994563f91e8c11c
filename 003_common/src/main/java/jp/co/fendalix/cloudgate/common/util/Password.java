package jp.co.fendalix.cloudgate.common.util;

import java.security.SecureRandom;

/**
 * Password utility methods.
 */
public final class Password {

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Password() {
        // utility class, don't instantiate
    }

    /**
     * A random password of the given length made of [A-Za-z0-9].
     */
    public static String defaultPassword(int length) {
        StringBuilder password = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            password.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return password.toString();
    }
}
