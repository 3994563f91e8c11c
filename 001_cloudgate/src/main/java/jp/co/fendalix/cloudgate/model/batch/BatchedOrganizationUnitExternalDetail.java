/*
 * Row bean for CSV output of batch results on external organization units. Each field is bound to
 * a fixed column index through CsvColumn. The columns run date, unit path, operation, result,
 * message. The CSV library fills and reads the fields. The class has no logic of its own.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.orangesignal.csv.annotation.CsvColumn;
import com.orangesignal.csv.annotation.CsvEntity;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchResult;

/**
 * 外部組織ユニット一括処理結果ダウンロード用Bean。
 */
@CsvEntity
public class BatchedOrganizationUnitExternalDetail implements Serializable {
    private static final long serialVersionUID = 8258772313671944433L;

    /**
     * These indexes fix the column order from 0 to 4, and each must be unique. Swapping two of
     * them swaps those columns in every file written.
     */
    private static final int DATE_POSITION = 0;
    private static final int UNIT_PATH_POSITION = 1;
    private static final int OPERATION_POSITION = 2;
    private static final int RESULT_POSITION = 3;
    private static final int MESSAGE_POSITION = 4;

    /**
     * The date is kept as text, so its format is whatever the caller sets. Nothing here parses or
     * checks it.
     */
    @CsvColumn(position = DATE_POSITION)
    private String date;

    @CsvColumn(position = UNIT_PATH_POSITION)
    private String unitPath;

    /**
     * The enum columns get their text form from the CSV library's conversion, not from code in
     * this class.
     */
    @CsvColumn(position = OPERATION_POSITION)
    private BatchOperation operation;

    @CsvColumn(position = RESULT_POSITION)
    private BatchResult result;

    @CsvColumn(position = MESSAGE_POSITION)
    private String message;

    /**
     * Returns the date text unchanged from what was set.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUnitPath() {
        return unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public BatchOperation getOperation() {
        return operation;
    }

    public void setOperation(BatchOperation operation) {
        this.operation = operation;
    }

    public BatchResult getResult() {
        return result;
    }

    public void setResult(BatchResult result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
