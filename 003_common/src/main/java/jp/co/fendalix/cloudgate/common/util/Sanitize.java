package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;

/**
 * Utility methods to sanitize various input data.
 *
 */
public final class Sanitize
{
    /** SQL search string escape character: \ */
    private static final CharSequence BACKSLASH_CHAR         = "\\";

    /** Escaped SQL search string escape character: \\ */
    private static final CharSequence BACKSLASH_CHAR_ESC     = "\\\\";

    /** SQL search string wildcard character: % */
    private static final CharSequence PERCENTAGE_CHAR        = "%";

    /** Escaped SQL search string wildcard character: \% */
    private static final CharSequence PERCENTAGE_CHAR_ESC    = "\\%";

    /** SQL search string wildcard character: _ */
    private static final CharSequence UNDERSCORE_CHAR        = "_";

    /** Escaped SQL search string wildcard character: \_ */
    private static final CharSequence UNDERSCORE_CHAR_ESC    = "\\_";

    private Sanitize()
    {
    }

    /**
     * Trim and convert a <code>null</code> string to an empty string.
     */
    public static String trimToEmpty(String input)
    {
        // Guava's CharMatcher.WHITESPACE covers Unicode whitespace such as the ideographic space
        // U+3000, which String.trim leaves in place.
        return CharMatcher.WHITESPACE.trimFrom(Strings.nullToEmpty(input));
    }

    /**
     * Trim and convert an empty string to a <code>null</code> string.
     */
    public static String trimToNull(String input)
    {
        String trimmed = trimToEmpty(input);
        // Null and whitespace-only input both give null.
        return "".equals(trimmed) ? null : trimmed;
    }

    public static String escapeSqlSearchString(String searchString)
    {
        if (!Strings.isNullOrEmpty(searchString))
        {
            // Backslashes must be escaped first; otherwise the backslashes added before % and _
            // would be doubled. For example, 50%_a\b becomes 50\%\_a\\b. This matches only where
            // the LIKE clause uses \ as its escape character.
            return searchString.replace(BACKSLASH_CHAR, BACKSLASH_CHAR_ESC)
                               .replace(PERCENTAGE_CHAR, PERCENTAGE_CHAR_ESC)
                               .replace(UNDERSCORE_CHAR, UNDERSCORE_CHAR_ESC);
        }
        else
        {
            // Null and "" are returned as given.
            return searchString;
        }
    }
}
