/*
 * Holds one external organization-unit row of a batch CSV with three columns: operation, path and
 * UUID at positions 0, 1 and 2. Both the batch mapper annotation and the CSV annotation use the
 * same position constants, so the two mappings read the same layout. Validation groups check the
 * path for create and edit and the UUID for edit and delete. TO_UNIT_PATH and TO_UUID turn rows
 * into string keys for Guava collection utilities, and the static factory builds rows marked as
 * updates.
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
import com.orangesignal.csv.annotation.CsvColumn;
import com.orangesignal.csv.annotation.CsvEntity;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * バッチで外部組織を登録、更新、削除する際の処理をまとめたクラスです。
 *
 */
@CsvEntity
public class BatchedOrganizationUnitExternal implements Batchable, Serializable {

    /** UID */
    private static final long serialVersionUID = -4108279955627267070L;

    /** 操作タイプのcsv上のカラムの位置 */
    private static final int OPERATION_TYPE_POSITION = 0;

    /** パス名のcsv上のカラムの位置 */
    private static final int UNIT_PATH_POSITION = 1;

    /** UUIDのcsv上のカラムの位置 */
    private static final int UUID_POSITION = 2;

    /**
     * {@link BatchedOrganizationUnitExternal} を {@link BatchedOrganizationUnitExternal#unitPath} へ変換する {@link Function}
     */
    public static final Function<BatchedOrganizationUnitExternal, String> TO_UNIT_PATH = new Function<BatchedOrganizationUnitExternal, String>() {
        @Override
        public String apply(final BatchedOrganizationUnitExternal input) {
            // A null row maps to an empty string, but a row with an unset path yields null.
            return input != null ? input.unitPath : "";
        }
    };

    /**
     * {@link BatchedOrganizationUnitExternal} を {@link BatchedOrganizationUnitExternal#uuid} へ変換する {@link Function}
     */
    public static final Function<BatchedOrganizationUnitExternal, String> TO_UUID = new Function<BatchedOrganizationUnitExternal, String>() {
        @Override
        public String apply(final BatchedOrganizationUnitExternal input) {
            if (input == null) {
                return "";
            }

            // Create rows give an empty string because their UUID isn't validated; for example, a
            // DELETE row with a UUID returns that UUID, and a null operation counts as not CREATE.
            return input.operation != BatchOperation.CREATE ? input.uuid : "";
        }
    };

    /**
     * {@link BatchedOrganizationUnitExternal} のインスタンスを生成します。
     *
     * @param sortOrder 並び順
     * @param unitPath パス名
     * @param uuid UUID
     *
     * @return {@link BatchedOrganizationUnitExternal}
     */
    public static BatchedOrganizationUnitExternal newBatchedOrganizationUnitExternal(final int sortOrder,
            final String unitPath, final String uuid) {

        // sortOrder is accepted but never stored, and the operation is always set to UPDATE.
        final BatchedOrganizationUnitExternal unit = new BatchedOrganizationUnitExternal();
        unit.operation = BatchOperation.UPDATE;
        unit.unitPath = unitPath;
        unit.uuid = uuid;

        return unit;
    }

    /** 操作タイプ */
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
        // For create and edit the path must be 1 to 2080 characters of ';'-separated segments,
        // each up to 64 characters with no ':'; for example, "Partners;Osaka" passes.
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
     * UUIDを取得します。
     *
     * @return UUID
     */
    public String getUuid() {
        // For edit and delete the UUID must be a non-empty lowercase 8-4-4-4-12 hex string with
        // the third group starting 1 to 5 and the fourth starting 8, 9, a or b; create rows skip
        // these checks.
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
