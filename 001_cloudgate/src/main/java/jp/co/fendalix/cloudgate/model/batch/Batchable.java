/*
 * Lets callers read the batch operation of any implementing bean through one method.
 */
package jp.co.fendalix.cloudgate.model.batch;

import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;

/**
 * 一括処理の操作種別を持つBean。
 */
public interface Batchable {

    BatchOperation getOperation();

}
