/*
 * Shared string and character constants for CSV output. They cover the file name prefix and
 * extension, the cell and path separators, a timestamp pattern, the character a group name is cut
 * at, operation labels and a default member type.
 */
package jp.co.fendalix.tools.google.group.download.csv.constants;

public class Constants {

    /**
     * デフォルトのCSVファイルパス
     */
    public static final String DEFAULT_PATH_PREFIX = "Group_";

    /**
     * CSVファイルの拡張子
     */
    public static final String CSV_EXTENSION = ".csv";

    /**
     * 文字の区切り文字
     */
    public static final Character DELIMITER = ',';

    /**
     * パスの区切り文字
     */
    public static final String DIR_SEPARATOR = "/";

    public static final String WINDOWS_DIR_SEPARATOR = "\\";

    /**
     * 日時のフォーマット
     */
    public static final String DATETIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * 名前とドメインの区切り文字
     */
    public static final Character NAME_DELIMITER = '@';

    public static final String CREATE_GROUP = "CREATE";

    public static final String UPDATE_GROUP = "UPDATE";

    public static final String DELETE_GROUP = "DELETE";

    /**
     * Written as the type of every member in the newer row layout.
     */
    public static final String DEFAULT_MEMBER_TYPE = "OTHER";
}
