/*
 * Holds one organization-unit row of a batch CSV: operation, path, alphanumeric ID and UUID. The
 * position constants fix the column order for both the batch mapper annotation and the CSV
 * annotation, so the two mappings read the same layout. Validation groups decide which fields are
 * checked per operation: the path for create and edit, the UUID for edit and delete, and the ID's
 * format for all three. TO_UNIT_PATH and TO_UUID turn rows into string keys for Guava collection
 * utilities. The static factory builds rows marked as updates.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.google.common.base.Function;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Delete;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchColumn;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchColumnType;
import com.orangesignal.csv.annotation.CsvColumn;
import com.orangesignal.csv.annotation.CsvEntity;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * バッチで組織を登録、更新、削除する際の処理をまとめたクラスです。
 *
 */
@CsvEntity
public class BatchedOrganizationUnit implements Batchable, Serializable {

    /** UID */
    private static final long serialVersionUID = -1059426118331363251L;

    /** 組織IDに指定できる文字列 */
    private static final String UNIT_ID_REGEX = "^[a-z0-9[-_.']]*$";

    /** 組織IDの最大長 */
    private static final int UNIT_ID_LENGTH = 64;

    /** 操作タイプのcsv上のカラムの位置 */
    private static final int OPERATION_TYPE_POSITION = 0;

    /** パス名のcsv上のカラムの位置 */
    private static final int UNIT_PATH_POSITION = 1;

    /** 組織IDのcsv上のカラムの位置 */
    private static final int UNIT_ID_POSITION = 2;

    /** UUIDのcsv上のカラムの位置 */
    private static final int UUID_POSITION = 3;

    /**
     * {@link BatchedOrganizationUnit} を {@link BatchedOrganizationUnit#unitPath} へ変換する {@link Function}
     */
    public static final Function<BatchedOrganizationUnit, String> TO_UNIT_PATH = new Function<BatchedOrganizationUnit, String>() {
        @Override
        public String apply(final BatchedOrganizationUnit input) {
            // A null row maps to an empty string, but a row with an unset path yields null.
            return input != null ? input.unitPath : "";
        }
    };

    /**
     * {@link BatchedOrganizationUnit} を {@link BatchedOrganizationUnit#uuid} へ変換する {@link Function}
     */
    public static final Function<BatchedOrganizationUnit, String> TO_UUID = new Function<BatchedOrganizationUnit, String>() {
        @Override
        public String apply(final BatchedOrganizationUnit input) {
            if (input == null) {
                return "";
            }

            // Example: a CREATE row with UUID "x" yields "", an UPDATE or DELETE row yields its
            // UUID, and a row with a null operation also yields its UUID, because null is not
            // CREATE.
            return input.operation != BatchOperation.CREATE ? input.uuid : "";
        }
    };

    /**
     * {@link BatchedOrganizationUnit} のインスタンスを生成します。
     *
     * @param sortOrder 並び順
     * @param unitPath パス名
     * @param unitId 組織ID
     * @param uuid UUID
     *
     * @return {@link BatchedOrganizationUnit}
     */
    public static BatchedOrganizationUnit newBatchedOrganizationUnit(final int sortOrder,
            final String unitPath, final String unitId, final String uuid) {

        // sortOrder is accepted but never stored, so rows built here differ only in path, ID and
        // UUID.
        final BatchedOrganizationUnit unit = new BatchedOrganizationUnit();
        // Every row from this factory is an update, whatever the caller's data holds.
        unit.operation = BatchOperation.UPDATE;
        unit.unitPath = unitPath;
        unit.unitId = unitId;
        unit.uuid = uuid;

        return unit;
    }

    /**　操作タイプ */
    @BatchColumn(position = OPERATION_TYPE_POSITION)
    @CsvColumn(position = OPERATION_TYPE_POSITION)
    private BatchOperation operation;

    /** 組織のパス名 */
    @Length(max = 2080, groups = { Create.class, Edit.class })
    @Pattern(regexp = "^(?:[^:]{0,64};)*[^:]{0,64}$", groups = { Create.class, Edit.class })
    @NotEmpty(groups = { Create.class, Edit.class })
    @BatchColumn(position = UNIT_PATH_POSITION)
    @CsvColumn(position = UNIT_PATH_POSITION)
    private String unitPath;

    /** 組織の英数字ID */
    @Pattern(regexp = UNIT_ID_REGEX, groups = { Create.class, Edit.class, Delete.class })
    @Length(max = UNIT_ID_LENGTH, groups = { Create.class, Edit.class })
    @BatchColumn(position = UNIT_ID_POSITION, columnType = BatchColumnType.Optional.class)
    @CsvColumn(position = UNIT_ID_POSITION)
    private String unitId;

    /** 組織のUUID */
    @Pattern(regexp = "^[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$", groups = { Edit.class, Delete.class })
    @Length(max = 36, groups = { Edit.class, Delete.class })
    @NotEmpty(groups = { Edit.class, Delete.class })
    @BatchColumn(position = UUID_POSITION)
    @CsvColumn(position = UUID_POSITION)
    private String uuid;

    /**
     * 操作タイプを取得します。
     *
     * @return 操作タイプ
     */
    @Override
    public BatchOperation getOperation() {
        // The value is read from CSV column 0.
        return operation;
    }

    /**
     * 操作タイプを設定します。
     *
     * @param operation 操作タイプ
     */
    public void setOperation(final BatchOperation operation) {
        this.operation = operation;
    }

    /**
     * パス名を取得します。
     *
     * @return パス名
     */
    public String getUnitPath() {
        // For create and edit the path must be 1 to 2080 characters long, made of ';'-separated
        // segments of up to 64 characters each, none of them containing ':'; for example
        // "Sales;Tokyo" passes, while "Sales:Tokyo" fails.
        return unitPath;
    }

    /**
     * パス名を設定します。
     *
     * @param unitPath パス名
     */
    public void setUnitPath(final String unitPath) {
        this.unitPath = unitPath;
    }

    /**
     * 英数字IDを取得します。
     *
     * @return 英数字ID
     */
    public String getUnitId() {
        // The ID may hold only lowercase letters, digits, '-', '_', '.' and an apostrophe, for
        // create, edit and delete, and up to 64 characters for create and edit. An empty string
        // matches the pattern, so "sales-01" and "" pass while "Sales" fails.
        return unitId;
    }

    /**
     * 英数字IDを設定します。
     *
     * @param unitId 英数字ID
     */
    public void setUnitId(final String unitId) {
        this.unitId = unitId;
    }

    /**
     * UUIDを取得します。
     *
     * @return UUID
     */
    public String getUuid() {
        // For edit and delete the UUID must be non-empty lowercase hex in 8-4-4-4-12 form, with
        // the third group starting 1 to 5 and the fourth starting 8, 9, a or b. For example,
        // "123e4567-e89b-12d3-a456-426614174000" passes. Create rows skip these checks.
        return uuid;
    }

    /**
     * UUIDを設定します。
     *
     * @param uuid UUID
     */
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }
}
