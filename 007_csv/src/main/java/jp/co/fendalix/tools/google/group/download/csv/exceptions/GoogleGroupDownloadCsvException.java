/*
 * A checked exception that carries a short error code next to its message. The code is one of the
 * constants declared here or any other string a caller passes, and getCode reads it back.
 */
package jp.co.fendalix.tools.google.group.download.csv.exceptions;

public class GoogleGroupDownloadCsvException extends Exception {

    public static final String VERSION_NOT_SUPPORTED = "version_not_supported";

    public static final String FILE_NOT_FOUND = "file_not_found";

    public static final String PERMISSION_DENIED = "permission_denied";

    public static final String ERROR = "error";

    private String code;

    public GoogleGroupDownloadCsvException(String code, String message) {
        // Passes a null cause, so getCause returns null for exceptions built this way.
        this(code, message, null);
    }

    public GoogleGroupDownloadCsvException(String code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
