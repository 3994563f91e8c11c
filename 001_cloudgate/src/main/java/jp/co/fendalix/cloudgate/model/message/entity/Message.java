/*
 * JPA entity for a notice, identified by a unique messageKey, with per-language MessageContent
 * children and links to organizations. Lifecycle callbacks stamp creation and modification times.
 * A transient parameter map, filled through addParameter and addAllParameters before rendering, is
 * pushed into the matching MessageContent by getMessageContentWithParameters. That content then
 * substitutes the parameters into its subject and body. The parameters are not persisted, so they
 * must be added again on every loaded instance before rendering.
 */
package jp.co.fendalix.cloudgate.model.message.entity;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Time;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.message.enums.MessageType;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;
import org.joda.time.DateTime;

/**
 * お知らせ
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "message")
public class Message extends Base implements Auditable, Serializable {

	private static final long serialVersionUID = -4622174977629462262L;

	/**
	 * jodaの日付列タイプ名
	 */
	private static final String JODA_DATE_TYPE = "org.jadira.usertype.dateandtime.joda.PersistentDateTime";

	/**
	 * Properties：メッセージID（ロケールメッセージ名）
	 */
	public static final String MESSAGE_ID = "messageId";

	/**
	 * Properties：メッセージキー（DB保存用通知メッセージ識別子名）
	 */
	public static final String MESSAGE_KEY = "messageKey";

	/**
	 * MESSAGE_KEY用ライセンス不足通知プレフィックス：ライセンス不足組織の名前接頭辞
	 */
	public static final String MESSAGE_KEY_LICENSE_PREFIX = "license_shortage_";

	/**
	 * MESSAGE_KEY用ディレクトリ同期メールタスク失敗通知：ディレクトリ同期メールタスク失敗通知
	 */
	public static final String DIRECTORY_SYNC_TASKS_FAILED_MAIL = "directory_sync_tasks_failed_mail";

	/**
	 * MESSAGE_KEY用ディレクトリ同期メールタスク失敗通知：ディレクトリ同期メールタスク失敗通知（お知らせ）
	 */
	public static final String DIRECTORY_SYNC_TASKS_FAILED_NOTICE = "directory_sync_tasks_failed_notice";

	/**
	 * MessageのmessageKey
	 */
	@Column(name = "message_key", unique = true)
	@Index(name = "idx_message_key")
	@NotNull(groups = { Create.class, Persist.class })
	@NotBlank
	private String messageKey;

	/**
	 * システム通知判定
	 */
	@Column
	private Boolean system = Boolean.FALSE;

	/**
	 * メッセージタイプ
	 */
	@Enumerated(EnumType.STRING)
	@Column
	@NotNull(groups = { Create.class, Edit.class, Persist.class, Merge.class })
	private MessageType type;

	/**
	 * 作成日
	 */
	@Type(type = JODA_DATE_TYPE)
	@Column(name = "created_date")
	private DateTime createdDate;

	/**
	 * 最終修正日
	 */
	@Type(type = JODA_DATE_TYPE)
	@Column(name = "last_modified_date")
	private DateTime lastModifiedDate;

	/**
	 * メッセージコンテンツ
	 */
	@OneToMany(mappedBy = "message", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
	@Valid
	private List<MessageContent> messageContents;

	/**
	 * 組織お知らせ
	 */
	@OneToMany(mappedBy = "message", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY, orphanRemoval = true)
	private List<OrganizationalMessage> organizationalMessages;

	/**
	 * 変数パラメータ
	 */
	@Transient
	private HashMap<String, Serializable> parameters = new HashMap<>();

	/**
	 * Runs before the first insert. Both timestamps are set from a single Time.now() call, so a
	 * new row has identical created and last-modified values.
	 */
	@PrePersist
	protected void prePersist() {
		setCreatedDate(Time.now());
		setLastModifiedDate(getCreatedDate());
	}

	/**
	 * Runs on updates only. createdDate is left unchanged.
	 */
	@PreUpdate
	protected void preUpdate() {
		setLastModifiedDate(Time.now());
	}

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public DateTime getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(DateTime createdDate) {
		this.createdDate = createdDate;
	}

	public DateTime getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(DateTime lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public List<MessageContent> getMessageContents() {
		return messageContents;
	}

	public void setMessageContents(List<MessageContent> messageContents) {
		this.messageContents = messageContents;
	}

	public Boolean getSystem() {
		return system;
	}

	public void setSystem(Boolean system) {
		this.system = system;
	}

	public MessageType getType() {
		return type;
	}

	public void setType(MessageType type) {
		this.type = type;
	}

	public List<OrganizationalMessage> getOrganizationalMessages() {
		return organizationalMessages;
	}

	public void setOrganizationalMessages(List<OrganizationalMessage> organizationalMessages) {
		this.organizationalMessages = organizationalMessages;
	}

	/**
	 * Adding an existing key replaces the previous value. The value reaches a MessageContent only
	 * when getMessageContentWithParameters is called afterwards.
	 */
	public void addParameter(String key, Serializable value) {
		parameters.put(key, value);
	}

	/**
	 * Copies every entry of the given map into this message's parameters, overwriting keys already
	 * present. A null map fails inside HashMap.putAll.
	 */
	public void addAllParameters(Map<String, Serializable> parameters) {
		this.parameters.putAll(parameters);
	}

	/**
	 * 言語を指定して、お知らせの内容を取得します
	 *
	 * @param language
	 *            言語
	 * @return お知らせの内容
	 */
	public Optional<MessageContent> getMessageContentWithParameters(final String language) {
		// Returns the first content whose language equals the argument exactly, with no fallback
		// to another language. messageContents must be non-null, because Guava's tryFind rejects a
		// null iterable. On a detached entity the lazy collection must already be loaded.
		Optional<MessageContent> messageContentOptional = Iterables.tryFind(this.messageContents, new Predicate<MessageContent>() {
			@Override
			public boolean apply(MessageContent input) {
				// Null list elements are skipped. A null language argument throws
				// NullPointerException as soon as a non-null element is tested.
				return input != null && language.equals(input.getLanguage());
			}
		});
		if (messageContentOptional.isPresent()) {
			MessageContent messageContent = messageContentOptional.get();
			// Mutates the found content: this message's parameters are merged into it, overwriting
			// same-named keys. Entries from earlier calls persist, so repeated calls accumulate
			// parameters on that content instance.
			messageContent.addParameters(parameters);
		}
		// Absent when no content matches. In that case nothing was copied.
		return messageContentOptional;
	}
}
