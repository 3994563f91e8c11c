/*
 * JPA entity listener that fires a CDI event qualified with JobResultCreated after each JobResult
 * is persisted.
 */
package jp.co.fendalix.cloudgate.model.batch.listener;

import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.util.AnnotationLiteral;
import javax.persistence.PostPersist;

import jp.co.fendalix.cloudgate.common.cdi.BeanManagerUtil;
import jp.co.fendalix.cloudgate.model.batch.annotation.JobResultCreated;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;

/**
 * JobResult 作成時にイベントを発火するモジュール
 *
 */
public class JobResultListener {
    /**
     * バッチ処理結果レコード作成時の処理
     */
    @PostPersist
    public void jobResultCreated(JobResult jobResult) {
        BeanManager beanManager = BeanManagerUtil.getBeanManager();
        // When no BeanManager is available the event is skipped silently, and the persist itself
        // is unaffected.
        if (beanManager != null) {
            beanManager.fireEvent(jobResult, new AnnotationLiteral<JobResultCreated>() {
            });
        }
    }
}
