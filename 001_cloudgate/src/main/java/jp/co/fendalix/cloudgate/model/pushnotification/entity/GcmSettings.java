/*
 * A persisted, audited settings record with an upload time, a project id and an API key. The
 * upload time is a Joda DateTime stored through Jadira's PersistentDateTime type. Each constraint
 * is checked only under the Persist validation group. Otherwise the class is plain getters and
 * setters.
 */
package jp.co.fendalix.cloudgate.model.pushnotification.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;

import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;
import org.joda.time.DateTime;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "gcm_settings")
public class GcmSettings extends Base implements Auditable, Serializable {
	private static final long serialVersionUID = -8656112489205465750L;

	/**
	 * Must be non-null only when validating under Persist.
	 */
	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	@Column(name = "upload_date")
	@NotNull(groups = Persist.class)
	private DateTime uploadDate;

	/**
	 * Under Persist, blank text (null, empty or whitespace-only) is rejected; the same holds for
	 * apiKey.
	 */
	@Column(name = "project_id")
	@NotBlank(groups = Persist.class)
	private String projectId;

	@Column(name = "api_key")
	@NotBlank(groups = Persist.class)
	private String apiKey;

	public DateTime getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(DateTime uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
}
