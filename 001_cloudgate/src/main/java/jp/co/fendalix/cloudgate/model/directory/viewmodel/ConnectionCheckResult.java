/*
 * Collects the outcome of checking a connection to an LDAP server: which organization and realm
 * were checked and when, the per-item results, the settings in force, whether SSL was established,
 * and two certificate lists, one trusted locally and one presented by the server. It is a mutable
 * bean filled through setters and read through getters. The three list getters never return null:
 * an unset list yields a new empty list on each call, while a set list is returned as the same
 * instance. toHexString only formats its argument and does not touch the bean's state.
 */
package jp.co.fendalix.cloudgate.model.directory.viewmodel;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.cert.Certificate;
import java.util.List;

import jp.co.fendalix.cloudgate.model.organization.LdapAuthenticationSettings;

import org.joda.time.DateTime;

/**
 * LDAPサーバーに対して接続確認を実施した結果を表すクラスです。
 */
public class ConnectionCheckResult implements Serializable {

	// -------------------------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------------------------

	private static final long serialVersionUID = -4905679964732986112L;

	private String organizationName;
	private String realmName;
	private DateTime date;

	private List<ConnectionCheckItem> checkItems;

	private LdapAuthenticationSettings currentSettings;

	/**
	 * Primitive flag, so it reads false until setSSLEstablished(true) is called.
	 */
	private boolean SSLEstablished;

	private List<Certificate> trustedCertificates;

	private List<Certificate> presentedCertificates;

	// -------------------------------------------------------------------------------------------
	// Getters and Setters
	// -------------------------------------------------------------------------------------------

	/**
	 * 組織名を返します。
	 * 
	 * @return 組織名
	 */
	public String getOrganizationName() {
		return organizationName;
	}

	/**
	 * 組織名を設定します。
	 * 
	 * @param organizationName 組織名
	 */
	public void setOrganizationName(final String organizationName) {
		this.organizationName = organizationName;
	}

	/**
	 * レルム名を返します。
	 * 
	 * @return レルム名
	 */
	public String getRealmName() {
		return realmName;
	}

	/**
	 * レルム名を設定します。
	 * 
	 * @param realmName レルム名
	 */
	public void setRealmName(final String realmName) {
		this.realmName = realmName;
	}

	/**
	 * 実行日時を返します。
	 * 
	 * @return 実行日時
	 */
	public DateTime getDate() {
		return date;
	}

	/**
	 * 実行日時を設定します。
	 * 
	 * @param date 実行日時
	 */
	public void setDate(final DateTime date) {
		this.date = date;
	}

	/**
	 * 事前確認の結果のリストを返します。
	 * 
	 * @return 事前確認の結果のリスト
	 */
	public List<ConnectionCheckItem> getCheckItems() {

		// A null field yields a new empty list on each call; items added to that list are not kept
		// in this object, so results must be stored with setCheckItems.
		if (checkItems == null) {
			return Lists.newArrayList();
		}

		// The stored list itself is returned, not a copy, so changes made through it show up in
		// this result.
		return checkItems;

	}

	/**
	 * 事前確認の結果のリストを設定します。
	 * 
	 * @param checkItems 事前確認の結果のリスト
	 */
	public void setCheckItems(final List<ConnectionCheckItem> checkItems) {
		this.checkItems = checkItems;
	}

	/**
	 * 現在設定されている設定値を返します。
	 * 
	 * @return 現在設定されている設定値
	 */
	public LdapAuthenticationSettings getCurrentSettings() {
		return currentSettings;
	}

	/**
	 * 現在設定されている設定値を設定します。
	 * 
	 * @param currentSettings 現在設定されている設定値
	 */
	public void setCurrentSettings(final LdapAuthenticationSettings currentSettings) {
		this.currentSettings = currentSettings;
	}

	/**
	 * SSLが成立しているかどうかを返します。<br>
	 * 
	 * @return SSLが成立しているかどうか
	 */
	public boolean isSSLEstablished() {
		return SSLEstablished;
	}

	/**
	 * SSLが成立しているかどうかを設定します。<br>
	 * 
	 * @param SSLEstablished SSLが成立しているかどうかを設定します。
	 */
	public void setSSLEstablished(final boolean SSLEstablished) {
		this.SSLEstablished = SSLEstablished;
	}

	/**
	 * CloudGateが信頼している証明書のリストを返します。<br>
	 * 
	 * @return CloudGateが信頼している証明書のリスト
	 */
	public List<Certificate> getTrustedCertificates() {

		// Same rule as getCheckItems: an unset list gives a new empty list each time, and a set
		// list is returned as the same instance.
		if (trustedCertificates == null) {
			return Lists.newArrayList();
		}

		return trustedCertificates;

	}

	/**
	 * CloudGateが信頼している証明書のリストを設定します。<br>
	 * 
	 * @param trustedCertificates CloudGateが信頼している証明書のリスト
	 */
	public void setTrustedCertificates(final List<Certificate> trustedCertificates) {
		this.trustedCertificates = trustedCertificates;
	}

	/**
	 * ディレクトリサーバーが提示した証明書のリストを返します。<br>
	 * 
	 * @return ディレクトリサーバーが提示した証明書のリスト
	 */
	public List<Certificate> getPresentedCertificates() {

		if (presentedCertificates == null) {
			return Lists.newArrayList();
		}

		return presentedCertificates;

	}

	/**
	 * ディレクトリサーバーが提示した証明書のリストを設定します。<br>
	 * 
	 * @param presentedCertificates ディレクトリサーバーが提示した証明書のリスト
	 */
	public void setPresentedCertificates(final List<Certificate> presentedCertificates) {
		this.presentedCertificates = presentedCertificates;
	}

	/**
	 * BigIntegerを16進数のString表記で表します。<br>
	 * 
	 * 
	 * @param bigInteger 変換対象のBigInteger
	 * @return BigIntegerの16進数表記
	 */
	public String toHexString(final BigInteger bigInteger) {
		// Radix 16 gives lower-case digits with no leading zeros or prefix, e.g. 255 becomes "ff"
		// and -16 becomes "-10"; a null argument throws NullPointerException.
		return bigInteger.toString(16);
	}

}
