/*
 * Helpers for the command-line tool: parsing and checking startup arguments, splitting the
 * group-ID option, skipping a UTF-8 byte order mark and looking up localized messages. parseParams
 * fills an AppParams through JCommander and returns null after printing help, so callers must
 * check for null before calling validateParams, which rejects a non-empty command list and
 * unsupported versions.
 */
package jp.co.fendalix.tools.google.group.download.util;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.ParameterException;
import com.google.common.base.Strings;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import jp.co.fendalix.tools.google.group.download.GoogleGroupDownloadAppException;
import jp.co.fendalix.tools.google.group.download.constants.AppConstants;
import jp.co.fendalix.tools.google.group.download.csv.enums.Version;
import jp.co.fendalix.tools.google.group.download.csv.exceptions.GoogleGroupDownloadCsvException;
import jp.co.fendalix.tools.google.group.download.model.AppParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * アプリケーション共通ユーティル
 *
 */

public final class AppCommon {


  /** ロガー */
  private static Logger log = LoggerFactory.getLogger(AppCommon.class);

  /**
   * パラメータの解析
   *
   * @param params 入力パラメータ
   * @return 解析後のパラメータ
   * @throws ParameterException コマンド解析エラー
   */
  public static AppParams parseParams(final String[] params) throws ParameterException {

    AppParams appParams = new AppParams();

    final JCommander jCommander = new JCommander(appParams);
    jCommander.setProgramName("java -jar google-group-download.jar");
    // Options are matched case-sensitively, so a flag typed with different capitalization does not
    // match its declared name.
    jCommander.setCaseSensitiveOptions(true);

    // 引数個数が1以上の場合
    if (params.length > 0) {

      // パラメータ解析
      jCommander.parse(params);
    }

    // Parsing has run only for a non-empty array; with no arguments, appParams keeps its field
    // defaults and no required-option check has happened.
    log.trace(String.format("[%s] %s --> %s", "PARSE", "OPTION", Arrays.toString(params)));

    // -help出力
    if (appParams.isHelp()) {

      StringBuilder stringBuilder = new StringBuilder();
      // The usage text goes into a buffer so that a note can be inserted at the fixed character
      // offset 95; usage text shorter than 95 characters would make insert throw
      // StringIndexOutOfBoundsException.
      jCommander.usage(stringBuilder);

      // 文字位置を指定して表記を追加
      stringBuilder.insert(95, "  (*：Require option)");

      // 終了コードの情報を出力する
      stringBuilder
        .append(AppConstants.NEW_LINE)
        .append("EXIT STATUS")
        .append(AppConstants.NEW_LINE)
        .append(Strings.repeat("-", 70))
        .append(AppConstants.NEW_LINE)
        .append(String.format("%-42s | %-25s ", "Exit Status Code", "Description"))
        .append(AppConstants.NEW_LINE)
        .append(Strings.repeat("-", 70))
        .append(AppConstants.NEW_LINE)
        .append(String.format("%-42s | %-25s ", "SUCCESS (0)", "Successful execution"))
        .append(AppConstants.NEW_LINE)
        .append(String.format("%-42s | %-25s ", "FAILURE (1)", "Aborted abnormally due to command or file-related causes"))
        .append(AppConstants.NEW_LINE)
        .append(String.format("%-42s | %-25s ", "NO_GROUPS_FOUND (2)", "Empty result due to invalid groupId or no groups"))
        .append(AppConstants.NEW_LINE)
        .append(String.format("%-42s | %-25s ", "PROVISION_ERROR (3)","Download failed due to private key-related causes"))
        .append(AppConstants.NEW_LINE)
        .append(String.format("%-42s | %-25s ", "CSV_FAILURE (4)", "Generating CSV failed due to file or permission-related causes"))
        .append(AppConstants.NEW_LINE)
        .append(Strings.repeat("-", 70))
        .append(AppConstants.NEW_LINE);

      System.out.println(stringBuilder);

      // Null signals that help was shown and nothing else should run.
      return null;
    }

    return appParams;
  }

  /**
   * グループID抽出
   *
   * @param csv グループID
   * @return グループIDリスト
   */
  public static List<String> parseGroupIds(final String csv) {

    List<String> groupIds = new ArrayList<>();

    // グループIDが複数指定の場合
    if (csv.contains(",")) {

      // Pieces are not trimmed, and empty ones are dropped, so "a,,b," gives [a, b] while "a, b"
      // gives [a, " b"].
      groupIds = Arrays.asList(csv.split(",")).stream().filter(AppUtils::isNotNullOrEmpty).collect(Collectors.toList());

      // 単一指定の場合
    } else {

      // Without a comma, the whole string becomes one entry as it is, so an empty string yields a
      // one-element list holding an empty ID.
      groupIds.add(csv);
    }

    return groupIds;
  }

  /**
   * EF,BB,BF（BOM）を除外する。
   *
   * @param inputStream InputSteam
   * @return EF,BB,BFを除外したInputStream
   * @throws IOException Input/Output例外
   */
  public static InputStream excludeBOMs(final InputStream inputStream) throws IOException {

    InputStream markableStream = inputStream;
    // Mark and reset need a stream that supports them, so other streams are wrapped; callers must
    // keep reading from the returned stream, not the original.
    if (!inputStream.markSupported()) {
      markableStream = new BufferedInputStream(inputStream);
    }

    // マーク位置を記録
    byte[] startByte = new byte[3];
    markableStream.mark(3);

    /* check first 3 bytes */
    markableStream.read(startByte, 0, 3);

    // BOMがない場合、入力ストリームを最初から読み込むようにする
    if (!(startByte[0] == (byte) 0xEF && startByte[1] == (byte) 0xBB && startByte[2] == (byte) 0xBF)) {
      // A stream shorter than three bytes leaves the unread slots at zero, so it never matches and
      // is rewound; with a BOM, the next read returns the fourth byte.
      markableStream.reset();
    }
    return markableStream;
  }

  /**
   * 翻訳プロパティーファイルから翻訳値を取得する。
   *
   * @param resourceFileName プロパティーファイル名
   * @param code プロパティーファイルのキー
   * @param description 代わり値
   * @return プロパティーファイルの対応するキーから翻訳後の値
   */
  public static String resourceValue(final String resourceFileName, final String code, final String description) {

    // If the bundle is missing, getBundle throws MissingResourceException instead of falling back
    // to the description.
    ResourceBundle errorResource = ResourceBundle.getBundle(resourceFileName, AppConstants.UTF8_ENCODER);

    // エラーリソースに存在する場合、エラーレソースのメッセージを設定する
    // 存在しない場合、Googleエラーメッセージを設定する
    if (errorResource.containsKey(code)) {

      return errorResource.getString(code);

    } else {

      // Google Errorメッセージが存在する場合に設定する
      // 存在しない場合、Googleエラーコードを設定する
      if (!Strings.isNullOrEmpty(description)) {
        // For example, code notFound with description Not Found returns "notFound : Not Found";
        // with a null or empty description, only the code is returned.
        return String.format("%s : %s", code, description);
      }

      return code;
    }
  }

  /**
   * 起動パラメータを全面チェック
   *
   * @param params 入力パラメータ
   * @throws GoogleGroupDownloadAppException パラメータ不正の場合
   * @throws GoogleGroupDownloadCsvException パラメータ不正の場合
   */
  public static void validateParams(AppParams params)
    throws GoogleGroupDownloadAppException, GoogleGroupDownloadCsvException {

    // コマンド指定が正しいかをチェックする。
    if (!AppUtils.isNullOrEmpty(params.getCommands())) {

      // A non-empty command list is rejected before the version is checked, so an unsupported
      // version is reported only when no commands were given.
      throw GoogleGroupDownloadAppException.invalidArgument("invalid_argument", null, params.getCommands().toString());
    }

    // バージョン指定が正しいかをチェックする
    if (Version.get(params.getVersion()) == null) {

      throw new GoogleGroupDownloadCsvException(
        GoogleGroupDownloadCsvException.VERSION_NOT_SUPPORTED,
        params.getVersion() + " is not supported. List of supported Versions: " + Arrays.toString(Version.getSupportedVersions())
      );
    }
  }
}
