/*
 * JPA entity for the service_provider_account table that links one user to one service provider
 * under an account name, with its settings mapped by a custom type over three columns. Free-form
 * data and freeformUserName are transient, held only in memory and filled through addFreeformData
 * and the setter. getSiteUrl asks the settings object for a URL and substitutes the
 * OFFICE_365_DOMAIN placeholder with the last @-separated part of the account name, upper-cased.
 * getUserAdminSiteUrl substitutes ACCOUNT_NAME into the provider's user admin URL. Static
 * predicates filter accounts by provider id, type or name.
 */
package jp.co.fendalix.cloudgate.model.provider.entity;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.groups.Default;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Placeholder;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.provider.ServiceProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.enums.FreeformName;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provider.freeform.FreeformData;

import org.hibernate.annotations.Columns;
import org.hibernate.annotations.Index;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;

@Entity
@EntityListeners( AuditListener.class )
@Table( name = "service_provider_account" )
public class ServiceProviderAccount extends Base implements Auditable, Serializable {
	public static final String ACCOUNT_NAME = "accountName";
	public static final String USER_ID = "userId";
	public static final String SERVICE_PROVIDER_ID = "serviceProviderId";

	private static final long serialVersionUID = 582264502001019855L;

	@NotBlank( groups = { Persist.class, Edit.class, Merge.class } )
	@Column( name = "account_name" )
	@Index( name = "idx_account_name" )
	private String accountName;

	/**
	 * Starts as an empty list so adding and indexing never meet a null list; not persisted, so it
	 * is empty again after reloading.
	 */
	@Transient
	private List<FreeformData> freeformData = Lists.newArrayList();

	/**
	 * freeformUserNameプロパティはテーブルにない。
	 */
	@Transient
	private String freeformUserName;

	private boolean active;

	/**
	 * One settings object is spread over three columns, read and written in the listed order by
	 * the named user type.
	 */
	@Type( type = "jp.co.fendalix.cloudgate.model.provider.ServiceProviderAccountSettingsType" )
	@Columns( columns = {
			@Column( name = "service_provider_account_settings" ),
			@Column( name = "mail_proxy_activated" ),
			@Column( name = "license_profile_id" )
	} )
	@Valid
	private ServiceProviderAccountSettings serviceProviderAccountSettings;

	/**
	 * Unlike user, this is also required in the Default group, so plain validation already rejects
	 * an account without a provider.
	 */
	@JoinColumn( name = "service_provider_id" )
	@ManyToOne( fetch = FetchType.LAZY )
	@NotNull( groups = { Default.class, Persist.class, Merge.class } )
	private ServiceProvider serviceProvider;

	@JoinColumn( name = "user_id" )
	@ManyToOne( fetch = FetchType.LAZY )
	@NotNull( groups = { Persist.class, Merge.class } )
	private User user;

	/**
	 * Dereferences the provider and its id, so an account with no provider or an unsaved provider
	 * (null id) throws NullPointerException. Long.equals compares by value, not by box identity.
	 */
	public static Predicate<ServiceProviderAccount> byProviderId( final Long serviceProviderId ) {
		return input -> input != null && input.getServiceProvider()
				.getId()
				.equals(serviceProviderId);
	}

	public static Predicate<ServiceProviderAccount> byAccountProviderType( final ProviderType provider ) {
		return input -> input != null && provider == input.getServiceProvider()
				.getProviderType();
	}

	/**
	 * providerName must be non-null, or the predicate throws for every non-null account.
	 */
	public static Predicate<ServiceProviderAccount> byAccountProviderName( final String providerName ) {
		return input -> input != null && providerName.equals(input.getServiceProvider()
				.getName());
	}

	/**
	 * Turns a null item into a null key, which Maps.uniqueIndex would reject; addFreeformData
	 * never stores null items.
	 */
	private static Function<FreeformData, FreeformName> getName() {
		return input -> {
			if (input == null) {
				return null;
			}

			return input.getName();
		};
	}

	/**
	 * アカウント設定からサイトURLを取得し、OFFICE_365_DOMAINプレースホルダを展開して返す
	 *
	 * @return サイトURL
	 */
	public String getSiteUrl() {
		// Settings must be non-null here; a null URL from the settings is returned unchanged.
		String siteUrl = serviceProviderAccountSettings.siteUrl( serviceProvider, this );
		if (siteUrl != null) {
			String domainFromAccountName = getOffice365DomainFromAccountName();
			if (domainFromAccountName != null) {
				// プレースホルダを置換
				return Placeholder.processPlaceholders(
						siteUrl,
						Placeholder.singlePlaceHolderWithValue( "\\$\\{OFFICE_365_DOMAIN\\}", getOffice365DomainFromAccountName() )
				);
			}
		}

		return siteUrl;
	}

	/**
	 * @return accountName
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * @param accountName
	 *            設定する accountName
	 */
	public void setAccountName( String accountName ) {
		this.accountName = accountName;
	}

	public String getFreeformUserName() {
		return freeformUserName;
	}

	public void setFreeformUserName( String freeformUserName ) {
		this.freeformUserName = freeformUserName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive( boolean active ) {
		this.active = active;
	}

	/**
	 * Null items are silently ignored.
	 */
	public void addFreeformData( FreeformData freeformItem ) {
		if (freeformItem == null) {
			return;
		}

		freeformData.add( freeformItem );
	}

	/**
	 * フリーフォームデータ名→フリーフォームデータのMapを返します
	 *
	 * @return フリーフォームデータのMap
	 */
	public Map<FreeformName, FreeformData> getFreeformDataMap() {
		// Builds a new immutable map in list order on every call; two items with the same name
		// make uniqueIndex throw IllegalArgumentException.
		return Maps.uniqueIndex( freeformData, getName() );
	}

	/**
	 * @return freeformData
	 */
	public List<FreeformData> getFreeformData() {
		// Read-only view of the live list, so it reflects later additions.
		return Collections.unmodifiableList( freeformData );
	}

	/**
	 * @return serviceProvider
	 */
	public ServiceProvider getServiceProvider() {
		return serviceProvider;
	}

	/**
	 * @param serviceProvider
	 *            設定する serviceProvider
	 */
	public void setServiceProvider( ServiceProvider serviceProvider ) {
		this.serviceProvider = serviceProvider;
	}

	public ServiceProviderAccountSettings getServiceProviderAccountSettings() {
		return serviceProviderAccountSettings;
	}

	public void setServiceProviderAccountSettings( ServiceProviderAccountSettings serviceProviderAccountSettings ) {
		this.serviceProviderAccountSettings = serviceProviderAccountSettings;
	}

	/**
	 * @return user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user
	 *            設定する user
	 */
	public void setUser( User user ) {
		this.user = user;
	}

	/**
	 * ACCOUNT_NAMEプレースホルダを展開したユーザ管理サイトURLを返す
	 *
	 * @return ユーザ管理サイトURL。非アクティブまたは未設定の場合は{@code null}
	 */
	public String getUserAdminSiteUrl() {
		// An inactive account has no user admin URL, whatever the provider holds.
		if (!active) {
			return null;
		}

		// serviceProvider must be set; reading it may trigger the lazy load.
		String serviceProviderDefaultUserAdminSiteUrl = serviceProvider.getUserAdminSiteUrl();
		// Example: a provider URL ending in /users/${ACCOUNT_NAME} with account name bob becomes
		// one ending in /users/bob.
		return serviceProviderDefaultUserAdminSiteUrl == null ? null : Placeholder.processPlaceholders(
				serviceProviderDefaultUserAdminSiteUrl,
				Placeholder.singlePlaceHolderWithValue( "\\$\\{ACCOUNT_NAME\\}", accountName )
		);
	}

	/**
	 * アカウント名を{@code @}で分割し、最後の部分（メールアドレス形式なら{@code [domain]}部分）を抽出する
	 *
	 * @return 最後の部分を大文字化した値。アカウント名が{@code null}または空の場合は{@code null}
	 */
	private String getOffice365DomainFromAccountName() {
		if (accountName == null) {
			return null;
		}

		// Parts are trimmed and then empty ones dropped. So " a@b@ " yields a and b, while "" or "
		// @ " yields no parts.
		Iterable<String> accountNameParts = Splitter.on( "@" )
				.omitEmptyStrings()
				.trimResults()
				.split( accountName );
		// With no parts the default null is returned, so an empty or all-@ name gives null.
		// Otherwise the last part is upper-cased, for example b becomes B.
		final String last = Iterables.getLast( accountNameParts, null );
		return last == null ? null : last.toUpperCase();
	}
}
