/*
 * Static helpers for file-extension checks, deleting the files in a directory, and null-or-empty
 * tests on strings and collections.
 */
package jp.co.fendalix.tools.google.group.download.util;

import com.google.common.base.Strings;
import com.google.common.io.Files;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

/**
 * 汎用関数群
 *
 */
public class AppUtils {

  /**
   * The extension is compared case-sensitively and without the dot, so report.CSV is not of type
   * csv, and a name without an extension matches only an empty type.
   */
  public static boolean isFileType(File file, String type) {

    final String extension = Files.getFileExtension(file.getName());
    return extension.equals(type);
  }

  /**
   * 指定されたディレクトリ配下にある、全てのファイルを削除する。 但し、ディレクトリは削除対象外
   *
   * @param folder クリーン対象
   */
  public static void cleanDirectory(final File folder) {

    if ((Objects.nonNull(folder)) && folder.isDirectory()) {

      // Only regular files directly inside the folder are deleted; subdirectories and their
      // contents stay, and failed deletions are ignored.
      Arrays.asList(folder.listFiles())
        .stream()
        .filter(Objects::nonNull)
        .filter(File::isFile)  // ファイルを抽出
        .forEach(File::delete); // ファイルを削除
    }
  }

  /**
   * 文字列が空白ではないか否かを判定する。
   *
   * @param value 文字列
   * @return 空白ではない場合はtrue。空白の場合はfalse。
   */
  public static boolean isNotNullOrEmpty(final String value) {

    return !Strings.isNullOrEmpty(value);
  }

  /**
   * コレクションが空白か否かを判定する。
   *
   * @param value オブジェクト
   * @return 空白の場合はtrue。空白ではない場合はfalse。
   */
  public static boolean isNullOrEmpty(final Collection<?> value) {

    return value == null || value.isEmpty();
  }
}
