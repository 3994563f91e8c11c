package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Placeholder replacement utility methods.
 */
public final class Placeholder {

    private Placeholder() {
        // utility class, don't instantiate
    }

    /**
     * A map holding a single placeholder and its value.
     * @param placeholder The placeholder regular expression
     * @param value The value (may be null)
     */
    public static Map<String, String> singlePlaceHolderWithValue(String placeholder, String value) {
        return Collections.singletonMap(placeholder, value);
    }

    /**
     * Replace every placeholder (a regular expression) in the text with its value, taken literally
     * (null gives an empty string).
     * @return The processed text, or null for null text
     */
    public static String processPlaceholders(String text, Map<String, String> placeholders) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            result = result.replaceAll(placeholder.getKey(), Matcher.quoteReplacement(Strings.nullToEmpty(placeholder.getValue())));
        }
        return result;
    }
}
