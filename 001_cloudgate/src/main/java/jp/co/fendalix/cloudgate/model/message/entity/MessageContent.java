/*
 * JPA entity holding one language version of a notice, with a subject and a lazily loaded body,
 * owned by a Message. Before rendering, the owning Message copies its transient parameters in
 * through addParameters. The getParameterized methods then add locale and enums defaults and run
 * the text through the FreeMarker engine. If both an organization name and a realm name are
 * supplied, the subject is wrapped with them.
 */
package jp.co.fendalix.cloudgate.model.message.entity;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.text.Text;
import jp.co.fendalix.cloudgate.common.util.FreeMarker;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;

import org.hibernate.validator.constraints.NotBlank;

/**
 * お知らせの内容
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "message_content")
public class MessageContent extends Base implements Auditable, Serializable {

	private static final long serialVersionUID = -2407800573529301436L;

	/**
	 * Properties：言語
	 */
	public static final String LANGUAGE = "language";

	/**
	 * Parameter：ロケール
	 */
	public static final String PARAM_LOCALE = "locale";

	/**
	 * Parameter：列挙
	 */
	public static final String PARAM_ENUMS = "enums";

	/**
	 * Parameter：組織名
	 */
	public static final String PARAM_ORGANIZATION_NAME = "organizationName";

	/**
	 * Parameter：レルム名
	 */
	public static final String PARAM_REALM_NAME = "realmName";

	/**
	 * 件名のフォーマット：組織名とレルム名を付加する
	 */
	private static final String SUBJECT_FORMAT = String.format("[${%s}] %s [${%s}]",
			PARAM_ORGANIZATION_NAME, "%s", PARAM_REALM_NAME);

	/**
	 * {@link Text}用プロパティファイル名
	 */
	private static final String ENUMS_PROPERTIES_NAME = "enums";

	/**
	 * FreeMarkerエンジン
	 */
	private static final FreeMarker FREE_MARKER = FreeMarker.getInstance();

	/**
	 * language
	 */
	@Column
	@NotNull(groups = { Create.class, Persist.class })
	private String language;

	/**
	 * タイトル
	 */
	@Column
	@NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	@NotBlank
	private String subject;

	/**
	 * 内容
	 */
	@Column
	@NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	@Basic(fetch = FetchType.LAZY)
	@NotBlank
	@Lob
	private String body;

	/**
	 * MessageContentの属するメッセージ
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "message_id")
	@NotNull(groups = { Create.class, Persist.class })
	private Message message;

	/**
	 * 変数パラメータ
	 */
	@Transient
	private HashMap<String, Serializable> parameters = new HashMap<>();

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	/**
	 * Merges into the existing map, overwriting same-named keys and keeping earlier entries.
	 */
	public void addParameters(HashMap<String, Serializable> parameters) {
		this.parameters.putAll(parameters);
	}

	/**
	 * パラメータを置換した件名を取得します
	 *
	 * @return 件名
	 * @throws IOException
	 *             I/Oエラー発生時
	 */
	public String getParameterizedSubject() throws IOException {
		// Defaults are added before the containsKey checks below, but they do not affect those
		// checks because they use different keys.
		putDefaultParameters();
		// Both keys must be present to get the wrapped subject. For example, subject "Maintenance"
		// becomes the template "[${organizationName}] Maintenance [${realmName}]" before
		// FreeMarker substitutes the two values. Because subject is passed as a String.format
		// argument, a '%' inside it is not treated as a format code.
		if (parameters.containsKey(PARAM_ORGANIZATION_NAME)
				&& parameters.containsKey(PARAM_REALM_NAME)) {
			// 件名の前に組織名、後ろにレルム名を付与します
			return FREE_MARKER.process(String.format(SUBJECT_FORMAT, subject), parameters, true);
		} else {
			// With only one of the two keys, or neither, the subject template is rendered
			// unwrapped.
			return FREE_MARKER.process(subject, parameters, true);
		}
	}

	/**
	 * パラメータを置換した内容を取得します
	 *
	 * @return 内容
	 * @throws IOException
	 *             I/Oエラー発生時
	 */
	public String getParameterizedBody() throws IOException {
		// Unlike the subject, the body is never wrapped with organization or realm names.
		putDefaultParameters();
		return FREE_MARKER.process(body, parameters, true);
	}

	/**
	 * デフォルトのパラメータを保持しているかチェック
	 * なければ追加する
	 */
	private void putDefaultParameters() {
		// Caller-supplied "enums" and "locale" entries win because defaults are added only when
		// absent. language must be non-null, because the Locale constructor throws
		// NullPointerException on null.
		if (!parameters.containsKey(PARAM_ENUMS)) {
			// Textをつかうための引数追加
			parameters.put(PARAM_ENUMS, new Text(ENUMS_PROPERTIES_NAME, new Locale(language)));
		}
		// Templates can read this Locale under the "locale" key. It is built from the same
		// language code as the Text above.
		if (!parameters.containsKey(PARAM_LOCALE)) {
			// ロケールを取得できるようにする
			parameters.put(PARAM_LOCALE, new Locale(language));
		}
	}
}
