package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.io.Resources;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * Utility class for loading resource files.
 *
 */
public final class Resource
{
    private Resource()
    {
    }

    /**
     * Get a URL pointing to a resource.
     */
    public static URL getUrl(String name)
    {
        // An empty name is rejected up front. Guava's Resources.getResource also throws
        // IllegalArgumentException when no resource with that name exists.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "Resource name not specified");

        return Resources.getResource(name);
    }

    /**
     * Read and return the content of the specified resource as a list of its lines.
     */
    public static List<String> asLines(String name) throws IOException
    {
        // Always decoded as UTF-8, whatever the platform default charset.
        return Resources.readLines(getUrl(name), Charsets.UTF_8);
    }

    /**
     * Read and return the content of the specified resource as a byte array.
     */
    public static byte[] asBytes(String name) throws IOException
    {
        return Resources.toByteArray(getUrl(name));
    }
}
