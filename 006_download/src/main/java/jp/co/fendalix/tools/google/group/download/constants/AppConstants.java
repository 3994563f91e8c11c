/*
 * Shared constants for the download tool: the messages bundle name, the exit codes that run
 * returns, and a ResourceBundle.Control that reads properties bundles as UTF-8 text.
 */
package jp.co.fendalix.tools.google.group.download.constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * アプリケーション定数
 *
 */
public final class AppConstants {

  /** 改行 */
  public static final String NEW_LINE = System.lineSeparator();

  /** メッセージのプロパティーファイル名 */
  public static final String MESSAGES = "google-group-download-messages";

  /** 終了コード */
  public static final int SUCCESS = 0;
  public static final int FAILURE = 1;
  public static final int NO_GROUPS_FOUND = 2;
  public static final int PROVISION_ERROR = 3;
  public static final int CSV_FAILURE = 4;

  /** プロパティーファイルをUTF-8で読み込む */
  public static final ResourceBundle.Control UTF8_ENCODER = new ResourceBundle.Control() {

    @Override
    public List<String> getFormats(final String baseName) {
      // Only the properties format is offered, so class-based bundles are never looked up.
      return FORMAT_PROPERTIES;
    }

    @Override
    public ResourceBundle newBundle(final String baseName, final Locale locale, final String format,
      final ClassLoader loader, final boolean reload) throws IOException {

      // The resource name comes from the locale-specific bundle name. For example, base
      // google-group-download-messages with locale ja gives
      // google-group-download-messages_ja.properties. Returning null when the resource is absent
      // lets ResourceBundle go on to the next candidate locale.
      InputStream stream = loader.getResourceAsStream(toResourceName(toBundleName(baseName, locale), "properties"));
      if (stream == null) {
        return null;
      }
      try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
        return new PropertyResourceBundle(reader);
      }
    }
  };

  private AppConstants() {
  }
}
