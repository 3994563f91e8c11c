/*
 * JPA entity listener that runs after a JobInstance update and fires a CDI event qualified with
 * JobInstanceUpdated. It fires only when the new status counts as completed and a BeanManager can
 * be found.
 */
package jp.co.fendalix.cloudgate.model.batch.listener;

import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.util.AnnotationLiteral;
import javax.persistence.PostUpdate;

import jp.co.fendalix.cloudgate.common.cdi.BeanManagerUtil;
import jp.co.fendalix.cloudgate.model.batch.annotation.JobInstanceUpdated;
import jp.co.fendalix.cloudgate.model.batch.entity.JobInstance;

/**
 * バッチ処理のステータスを完了状態に更新した場合にイベントを発火するクラス
 *
 */
public class BatchStatusListener {

    /**
     * バッチステータス更新時の処理
     */
    @PostUpdate
    public void jobInstanceUpdated(JobInstance jobInstance) {
        if (jobInstance.getStatus().isCompletedStatus()) {
            // 処理が完了の場合
            BeanManager beanManager = BeanManagerUtil.getBeanManager();
            if (beanManager != null) {
                // The empty anonymous subclass is how an AnnotationLiteral instance is built for
                // the qualifier.
                beanManager.fireEvent(jobInstance, new AnnotationLiteral<JobInstanceUpdated>() {
                });
            }
        }
    }
}
