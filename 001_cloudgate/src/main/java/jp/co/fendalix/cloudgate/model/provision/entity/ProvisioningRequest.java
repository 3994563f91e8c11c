/*
 * A JPA entity on the provisioning_request table that keeps a request message text together with
 * the organization it belongs to. Because it is Auditable and lists AuditListener, that listener
 * receives its entity lifecycle callbacks.
 */
package jp.co.fendalix.cloudgate.model.provision.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "provisioning_request")
public class ProvisioningRequest extends Base implements Auditable, Serializable {

    private static final long serialVersionUID = 352806944565955660L;

    /**
     * Loaded lazily, so reading it after the persistence context closes can fail. The NotNull
     * check applies only when the Persist, Edit or Merge validation group is validated.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private Organization organization;

    /**
     * Mapped as a Lob so the column can hold long messages. Unlike ProvisioningResult's detail, it
     * is never truncated.
     */
    @Lob
    @Column(name = "request_message")
    private String requestMessage;

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(final Organization organization) {
        this.organization = organization;
    }

    public String getRequestMessage() {
        return requestMessage;
    }

    public void setRequestMessage(final String requestMessage) {
        this.requestMessage = requestMessage;
    }
}
