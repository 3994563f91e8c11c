package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ObjectArrays;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods to perform regular expression matching.
 *
 */
public final class RegEx
{
    public static final String PATTERN_SEPARATOR = ",";
    public static final Joiner PATTERN_JOINER = Joiner.on(PATTERN_SEPARATOR).skipNulls();

    private static Logger log = LoggerFactory.getLogger(RegEx.class);
    private static boolean dev   = false; // development switch
    /**
     * Evaluated once at class load. While dev is false, tracing stays off whatever the logger
     * level.
     */
    private static boolean trace = (dev && log.isTraceEnabled());

    private RegEx()
    {
    }

    /**
     * Create an instance of <code>Pattern</code> based on the specified pattern.
     */
    public static Pattern getPattern(String patternString)
    {
        if (trace)
        {
            log.trace(String.format("Parsing patterns from pattern string [%s]", patternString));
        }

        // Null or empty gives null, not a pattern matching the empty string. Invalid syntax throws
        // PatternSyntaxException.
        if (!Strings.isNullOrEmpty(patternString)) return Pattern.compile(patternString);

        return null;
    }

    /**
     * Create one or more instances of <code>Pattern</code> by parsing
     * the specified pattern(s) string.
     */
    public static Pattern[] getPatterns(String patternsString)
    {
        if (trace)
        {
            log.trace(String.format("Parsing patterns from pattern string [%s]", patternsString));
        }

        Pattern[] patterns = {};

        if (!Strings.isNullOrEmpty(patternsString))
        {
            // Splits on commas with any surrounding whitespace, so a pattern itself can never
            // contain a comma. For example, " a , b,,c " gives "a", "b", "", "c", and the empty
            // entry is skipped, leaving 3 patterns.
            String[] patternStrings = patternsString.trim().split("\\s*" + PATTERN_SEPARATOR + "\\s*");

            for (String patternString : patternStrings)
            {
                if (!Strings.isNullOrEmpty(patternString))
                {
                    patterns = ObjectArrays.concat(patterns, getPattern(patternString));
                }
            }
        }

        return patterns;
    }

    /**
     * Return the string pattern represented by the <code>Pattern</code> object.
     */
    public static String getString(Pattern pattern)
    {
        if (pattern != null) return pattern.toString();

        return null;
    }

    /**
     * Return the string representation of the <code>Pattern</code> array.
     */
    public static String getString(Pattern[] patterns)
    {
        // Null entries are dropped and the rest are joined with a bare comma. The result parses
        // back through getPatterns as long as no pattern contains a comma.
        if (patterns != null) return PATTERN_JOINER.join(patterns);

        return null;
    }

    /**
     * Check if the specified value matches the specified <code>Pattern</code>.
     */
    public static boolean matches(String value, Pattern pattern)
    {
        if (pattern != null)
        {
            if (trace)
            {
                log.trace(String.format("Matching value [%s] against [%s]", value, pattern));
            }

            // The whole value must match, not just a substring. A null pattern never matches.
            return pattern.matcher(value).matches();
        }

        return false;
    }

    /**
     * Check if the specified string matches any one of the <code>Pattern</code>,
     * return false if no match found.
     */
    public static boolean matches(String value, Pattern[] patterns)
    {
        if (trace)
        {
            log.trace(String.format("Matching value [%s] against [%d] patterns", value, patterns.length));
        }

        // patterns must not be null; an empty array matches nothing.
        for (Pattern pattern : patterns)
        {
            if (matches(value, pattern))
            {
                if (trace)
                {
                    log.trace(String.format("Value [%s] matches pattern [%s]", value, pattern));
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Return every substring of the content that matches the <code>Pattern</code>.
     */
    public static List<String> extract(String content, Pattern pattern)
    {
        List<String> result = new ArrayList<>();

        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) result.add(matcher.group());

        // Matches do not overlap, and each entry is the whole match, not a group. No match gives
        // an empty list.
        return result;
    }
}
