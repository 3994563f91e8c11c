/*
 * Checked exception carrying a message-bundle key and a process exit code, which
 * GoogleGroupDownloadApp.run prints and returns. The constructor is private, so the exit code
 * always comes from one of the three factories. invalidArgument gives FAILURE (1), noGroupsFound
 * gives NO_GROUPS_FOUND (2), and provisionError gives PROVISION_ERROR (3). The detail becomes the
 * exception message and may be null.
 */
package jp.co.fendalix.tools.google.group.download;

import jp.co.fendalix.tools.google.group.download.constants.AppConstants;

/**
 * アプリケーション例外（エラーコードと終了コードを持つ）
 *
 */
public class GoogleGroupDownloadAppException extends Exception {

  private static final long serialVersionUID = 6054237326317360391L;

  /** エラーコード（メッセージのキー） */
  private final String code;

  /** 終了コード */
  private final int exitStatus;

  private GoogleGroupDownloadAppException(final String code, final Throwable cause, final String detail,
    final int exitStatus) {
    // The detail, not the code, becomes getMessage(). run uses it to fill the bundle text and may
    // print it on a separate line.
    super(detail, cause);
    this.code = code;
    this.exitStatus = exitStatus;
  }

  /** コマンド不正（FAILURE） */
  public static GoogleGroupDownloadAppException invalidArgument(final String code, final Throwable cause,
    final String detail) {
    return new GoogleGroupDownloadAppException(code, cause, detail, AppConstants.FAILURE);
  }

  /** グループなし（NO_GROUPS_FOUND） */
  public static GoogleGroupDownloadAppException noGroupsFound(final String code, final Throwable cause,
    final String detail) {
    return new GoogleGroupDownloadAppException(code, cause, detail, AppConstants.NO_GROUPS_FOUND);
  }

  /** 秘密鍵・Google接続エラー（PROVISION_ERROR） */
  public static GoogleGroupDownloadAppException provisionError(final String code, final Throwable cause,
    final String detail) {
    return new GoogleGroupDownloadAppException(code, cause, detail, AppConstants.PROVISION_ERROR);
  }

  public String getCode() {
    return code;
  }

  public int getExitStatus() {
    return exitStatus;
  }
}
