package jp.co.fendalix.cloudgate.common.text;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of a resource bundle for a locale.
 * A missing bundle or key gives back the key.
 */
public class Text implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String bundleBaseName;
    private final Locale locale;

    private transient ResourceBundle bundle;

    public Text(String bundleBaseName, Locale locale) {
        this.bundleBaseName = bundleBaseName;
        this.locale = locale;
    }

    /**
     * Text of an enum constant, under the key <code>EnumSimpleName.CONSTANT</code>.
     */
    public String get(Enum<?> key) {
        return get(key.getDeclaringClass().getSimpleName() + "." + key.name());
    }

    /**
     * Text of the key, or the key itself when there is none.
     */
    public String get(String key) {
        try {
            return getBundle().getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    private ResourceBundle getBundle() {
        if (bundle == null) {
            bundle = ResourceBundle.getBundle(bundleBaseName, locale, Thread.currentThread().getContextClassLoader(),
                    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
        }
        return bundle;
    }
}
