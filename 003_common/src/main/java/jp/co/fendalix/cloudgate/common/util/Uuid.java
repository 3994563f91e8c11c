package jp.co.fendalix.cloudgate.common.util;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * UUID utility methods.
 */
public final class Uuid {

    private Uuid() {
        // utility class, don't instantiate
    }

    /**
     * A new random UUID.
     */
    public static UUID newAsUuid() {
        return UUID.randomUUID();
    }

    /**
     * The 16 bytes of a new random UUID.
     */
    public static byte[] newAsBytes() {
        UUID uuid = newAsUuid();
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }
}
