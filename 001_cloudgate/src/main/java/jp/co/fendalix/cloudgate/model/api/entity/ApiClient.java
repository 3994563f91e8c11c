/*
 * JPA entity for the api_client table that describes an organization's API client: display name,
 * client id, secret, scope list and owning organization, with changes reported to AuditListener.
 * newApiClient creates an unsaved client with a random UUID as its client id and a secret
 * generated by Password.defaultPassword with length 43. The scopes live in a single column through
 * StringListType and are copied into immutable lists on both set and get. Name, client id and
 * secret must be non-blank, and scopes non-null, in all four validation groups.
 */
package jp.co.fendalix.cloudgate.model.api.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Password;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "api_client")
public class ApiClient extends Base implements Auditable, Serializable {

	private static final long serialVersionUID = 4536404235087072388L;

	/**
	 * Length passed to Password.defaultPassword whenever a secret is generated.
	 */
	private static final int CLIENT_SECRET_LENGTH = 43;

	@Column(name = "client_name")
	@NotBlank(groups = {Create.class, Persist.class, Edit.class, Merge.class})
	private String clientName;

	@Column(name = "client_id")
	@NotBlank(groups = {Create.class, Persist.class, Edit.class, Merge.class})
	private String clientId;

	@Column(name = "client_secret")
	@NotBlank(groups = {Create.class, Persist.class, Edit.class, Merge.class})
	private String clientSecret;

	@Type(type = "jp.co.fendalix.cloudgate.model.util.StringListType")
	@Column(name = "scopes")
	@NotNull(groups = {Create.class, Persist.class, Edit.class, Merge.class})
	private List<String> scopes;

	/**
	 * Lazily loaded. It is required for Persist, Edit and Merge but not for Create, so a client
	 * can pass Create validation before an organization is attached.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	@NotNull(groups = {Persist.class, Edit.class, Merge.class})
	private Organization organization;

	/**
	 * 新しいAPIクライアントを作成
	 * @param organization 紐付ける組織
	 * @param clientName クライアント名
	 * @param scopes スコープ一覧
	 * @return APIクライアント
	 */
	public static ApiClient newApiClient(final Organization organization, final String clientName,
			final List<String> scopes) {
		// The id stays null here, which the Create and Persist groups on Base require for a new
		// row.
		final ApiClient apiClient = new ApiClient();
		apiClient.setClientId(UUID.randomUUID().toString());
		apiClient.setClientName(clientName);
		apiClient.setClientSecret(newApiClientSecret());
		apiClient.setOrganization(organization);
		apiClient.setScopes(scopes);
		return apiClient;
	}

	/**
	 * 新しいAPIクライアントシークレットを作成
	 * @return クライアントシークレット
	 */
	public static String newApiClientSecret() {
		// Public and static, so a new secret can be produced without building a whole client.
		return Password.defaultPassword(CLIENT_SECRET_LENGTH);
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(final String clientName) {
		this.clientName = clientName;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(final String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(final String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public List<String> getScopes() {
		// A null field yields a fresh, mutable, empty list. A non-null field yields an immutable
		// copy, so callers cannot change the entity's list through the returned value.
		if (scopes == null) {
			return Lists.newArrayList();
		}
		return ImmutableList.copyOf(scopes);
	}

	public void setScopes(final List<String> scopes) {
		// Null becomes an empty list, which keeps the @NotNull rule satisfied.
		// ImmutableList.copyOf throws NullPointerException on null elements, so every scope must
		// be non-null.
		if (scopes == null) {
			this.scopes = Lists.newArrayList();
		} else {
			this.scopes = ImmutableList.copyOf(scopes);
		}
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(final Organization organization) {
		this.organization = organization;
	}

}
