/*
 * Command-line tool that downloads Google groups with their members and writes them to a CloudGate
 * group CSV file. run parses and validates the arguments and starts a Weld container holding only
 * the five listed bean classes. GoogleDirectory fetches the groups, the container is closed, and
 * the CSV is written afterwards. Each handled failure becomes a message on standard error plus an
 * exit code from AppConstants, which main hands to System.exit.
 */
package jp.co.fendalix.tools.google.group.download;

import com.beust.jcommander.ParameterException;
import com.google.common.base.Strings;
import com.orangesignal.csv.CsvConfig;
import com.orangesignal.csv.CsvWriter;
import com.orangesignal.csv.QuotePolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.fendalix.cloudgate.ext.google.impl.GoogleClient;
import jp.co.fendalix.cloudgate.ext.google.impl.GoogleResponseBuilder;
import jp.co.fendalix.cloudgate.ext.google.jmx.HttpClientSettings;
import jp.co.fendalix.cloudgate.model.group.GoogleAppsGroup;
import jp.co.fendalix.tools.google.group.download.constants.AppConstants;
import jp.co.fendalix.tools.google.group.download.csv.constants.Constants;
import jp.co.fendalix.tools.google.group.download.csv.enums.Version;
import jp.co.fendalix.tools.google.group.download.csv.exceptions.GoogleGroupDownloadCsvException;
import jp.co.fendalix.tools.google.group.download.csv.mapper.BatchGroupMapper;
import jp.co.fendalix.tools.google.group.download.model.AppParams;
import jp.co.fendalix.tools.google.group.download.provisioning.GoogleDirectory;
import jp.co.fendalix.tools.google.group.download.provisioning.Resources;
import jp.co.fendalix.tools.google.group.download.util.AppCommon;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * google-group-download: Googleのグループとメンバーを CloudGate のグループCSVに書き出す。
 *
 */
public final class GoogleGroupDownloadApp {

  private GoogleGroupDownloadApp() {
  }

  public static void main(final String[] args) {

    // Weld's log through slf4j-simple (level: simplelogger.properties)
    System.setProperty("org.jboss.logging.provider", "slf4j");
    // run itself never exits; only main turns its result into the process exit status.
    System.exit(run(args));
  }

  /**
   * 解析 -> チェック -> ダウンロード -> CSV出力
   *
   * @param args 起動パラメータ
   * @return 終了コード
   */
  public static int run(final String[] args) {

    try {
      AppParams params = AppCommon.parseParams(args);
      // A null result from parseParams ends the run with SUCCESS, before validation, any Google
      // request or any file is written.
      if (params == null) {
        return AppConstants.SUCCESS;
      }
      AppCommon.validateParams(params);

      List<GoogleAppsGroup> groups;
      // Bean discovery is disabled, so only the listed classes become beans, and a new injected
      // dependency of these classes has to be added to this list. Try-with-resources shuts the
      // container down before the CSV is written.
      try (WeldContainer container = new Weld().disableDiscovery()
        .addBeanClasses(Resources.class, GoogleDirectory.class, GoogleClient.class, GoogleResponseBuilder.class,
          HttpClientSettings.class)
        .initialize()) {
        groups = container.select(GoogleDirectory.class).get().download(params);
      }

      File file = writeCsv(groups, params);
      // The text comes from the messages bundle under download_completed, followed by the group
      // count and the path of the written file.
      System.out.println(AppCommon.resourceValue(AppConstants.MESSAGES, "download_completed", null)
        + " " + groups.size() + " -> " + file.getPath());
      return AppConstants.SUCCESS;

    } catch (ParameterException e) {
      // A ParameterException, such as JCommander raises for a missing required option like
      // -keyFile, maps to the key invalid_argument and exit code FAILURE (1).
      return error("invalid_argument", e.getMessage(), AppConstants.FAILURE);
    } catch (GoogleGroupDownloadAppException e) {
      return error(e.getCode(), e.getMessage(), e.getExitStatus());
    } catch (GoogleGroupDownloadCsvException e) {
      // CSV errors exit with CSV_FAILURE (4), except VERSION_NOT_SUPPORTED, which exits with
      // FAILURE (1), the code also used for argument errors.
      return error(e.getCode(), e.getMessage(),
        GoogleGroupDownloadCsvException.VERSION_NOT_SUPPORTED.equals(e.getCode()) ? AppConstants.FAILURE : AppConstants.CSV_FAILURE);
    }
  }

  /**
   * Prints the bundle message for the code, filled with the detail. The detail is added on its own
   * indented line only when it is non-empty and not already part of the message, so it is never
   * printed twice. Returns the given exit status unchanged.
   */
  private static int error(final String code, final String detail, final int exitStatus) {

    String message = AppCommon.resourceValue(AppConstants.MESSAGES, code, detail);
    System.err.println(message);
    if (!Strings.isNullOrEmpty(detail) && !message.contains(detail)) {
      System.err.println("  " + detail);
    }
    return exitStatus;
  }

  /**
   * Group_yyyyMMddHHmmss.csv を出力フォルダ（既定はカレント）に書く。
   */
  private static File writeCsv(final List<GoogleAppsGroup> groups, final AppParams params)
    throws GoogleGroupDownloadCsvException {

    // A missing or empty -output falls back to the current folder. A path that is not a directory
    // fails with FILE_NOT_FOUND and an unwritable one with PERMISSION_DENIED, both before any file
    // is created.
    File folder = new File(Strings.isNullOrEmpty(params.getOutput()) ? "." : params.getOutput());
    if (!folder.isDirectory()) {
      throw new GoogleGroupDownloadCsvException(GoogleGroupDownloadCsvException.FILE_NOT_FOUND, folder.getPath());
    }
    if (!folder.canWrite()) {
      throw new GoogleGroupDownloadCsvException(GoogleGroupDownloadCsvException.PERMISSION_DENIED, folder.getPath());
    }
    // The name joins the prefix, the current local time formatted with DATETIME_FORMAT, and the
    // extension. FileOutputStream creates the file or truncates an existing one.
    File file = new File(folder, Constants.DEFAULT_PATH_PREFIX
      + new SimpleDateFormat(Constants.DATETIME_FORMAT).format(new Date()) + Constants.CSV_EXTENSION);

    // Quote and escape are both the double quote, so a quote inside a value is written doubled.
    // MINIMAL quotes only values that need it.
    CsvConfig config = new CsvConfig(Constants.DELIMITER, '"', '"', false, false);
    config.setQuotePolicy(QuotePolicy.MINIMAL);
    try (CsvWriter writer = new CsvWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8), config)) {
      // BatchGroupMapper builds the rows for the Version named by -version, and each row is
      // written as one UTF-8 CSV record. An IOException, including one raised while closing the
      // writer, becomes a CSV error with code ERROR.
      for (String[] row : BatchGroupMapper.googleAppsGroupToStringArrayList(groups, Version.get(params.getVersion()))) {
        writer.writeValues(Arrays.asList(row));
      }
    } catch (IOException e) {
      throw new GoogleGroupDownloadCsvException(GoogleGroupDownloadCsvException.ERROR, e.getMessage(), e);
    }
    return file;
  }
}
