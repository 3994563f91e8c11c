/*
 * Carries organization-level counts as a serializable bean: users broken down by state (suspended,
 * locked, expired, needing a password change), smartphone devices in use against smartphone
 * licenses, service providers against their licenses, organizational units, security profiles, and
 * a list of ProviderStatistics for each service provider. Nothing is computed or validated here;
 * each setter stores its value and each getter returns it, so the counts need not agree. For
 * example, suspendedUsers plus lockedUsers may exceed users, and smartphoneDevices may exceed
 * smartphoneLicenses. The int fields start at 0 and the provider list at null until set. The list
 * is kept and returned by reference, so callers must handle null and will see each other's
 * changes.
 */
package jp.co.fendalix.cloudgate.model.organization;

import java.io.Serializable;
import java.util.List;

/**
 * 組織に設定されている統計情報を保持するクラスです。
 */
public class DashboardStatistics implements Serializable
{
  /**
   * Pinned so Java serialization of these counts stays compatible; changing it makes earlier
   * serialized instances fail to deserialize with InvalidClassException, while adding fields stays
   * compatible only as long as this value is unchanged.
   */
  private static final long serialVersionUID = -1130865527712650473L;

  /**
   * 利用者数
   */
  private int users;

  /**
   * 利用停止された利用者数
   */
  private int suspendedUsers;

  /**
   * ロック中の利用者数
   */
  private int lockedUsers;

  /**
   * 有効期限切れの利用者数
   */
  private int expiredUsers;

  /**
   * パスワード変更が必要の利用者数
   */
  private int passwordChangeRequiredUsers;

  /**
   * 利用中のスマートフォンデバイス数
   */
  private int smartphoneDevices;

  /**
   * スマートフォンライセンス数
   */
  private int smartphoneLicenses;

  /**
   * サービスプロバイダ数
   */
  private int serviceProviders;

  /**
   * サービスプロバイダ ライセンス数
   */
  private int serviceProviderLicenses;

  /**
   * 組織数
   */
  private int organizationalUnits;

  /**
   * セキュリティプロファイル数
   */
  private int securityProfiles;

  /**
   * サービスプロバイダ毎の統計情報
   */
  private List<ProviderStatistics> providerStatistics;

  /**
   * 利用者数を設定します。
   */
  public void setUsers(int v) { this.users = v; }

  /**
   * 利用者数を取得します。
   *
   * @return users
   */
  public int getUsers() { return this.users; }

  /**
   * 利用停止された利用者数を設定します。
   */
  public void setSuspendedUsers(int v) { this.suspendedUsers = v; }

  /**
   * 利用停止された利用者数を取得します。
   * 
   * @return suspendedUsers
   */
  public int getSuspendedUsers() { return this.suspendedUsers; }

  /**
   * ロック中の利用者数を設定します。
   */
  public void setLockedUsers(int v) { this.lockedUsers = v; }

  /**
   * ロック中の利用者数を取得します。
   * 
   * @return lockedUsers
   */
  public int getLockedUsers() { return this.lockedUsers; }

  /**
   * 有効期限切れの利用者数を設定します。
   */
  public void setExpiredUsers(int v) { this.expiredUsers = v; }

  /**
   * 有効期限切れの利用者数を取得します。
   * 
   * @return expiredUsers
   */
  public int getExpiredUsers() { return this.expiredUsers; }

  /**
   * パスワード変更が必要の利用者数を設定します。
   */
  public void setPasswordChangeRequiredUsers(int v) { this.passwordChangeRequiredUsers = v; }

  /**
   * パスワード変更が必要の利用者数を取得します。
   * 
   * @return passwordChangeRequiredUsers
   */
  public int getPasswordChangeRequiredUsers() { return this.passwordChangeRequiredUsers; }

  /**
   * 利用中のスマートフォンデバイス数を設定します。
   */
  public void setSmartphoneDevices(int v) { this.smartphoneDevices = v; }

  /**
   * 利用中のスマートフォンデバイス数を取得します。
   * 
   * @return smartphoneDevices
   */
  public int getSmartphoneDevices() { return this.smartphoneDevices; }

  /**
   * スマートフォンライセンス数を設定します。
   */
  public void setSmartphoneLicenses(int v) { this.smartphoneLicenses = v; }

  /**
   * スマートフォンライセンス数を取得します。
   * 
   * @return smartphoneLicenses
   */
  public int getSmartphoneLicenses() { return this.smartphoneLicenses; }

  /**
   * サービスプロバイダ数を取得します。
   * 
   * @return serviceProviders
   */
  public int getServiceProviders() { return serviceProviders; }

  /**
   * サービスプロバイダ数を設定します。
   */
  public void setServiceProviders(int v) { this.serviceProviders = v; }

  /**
   * サービスプロバイダライセンス数を取得します。
   * 
   * @return serviceProviderLicenses
   */
  public int getServiceProviderLicenses() { return this.serviceProviderLicenses; }

  /**
   * サービスプロバイダライセンス数を設定します。
   */
  public void setServiceProviderLicenses(int v) { this.serviceProviderLicenses = v; }

  /**
   * 組織数を取得します。
   * 
   * @return organizationalUnits
   */
  public int getOrganizationalUnits() { return this.organizationalUnits; }

  /**
   * 組織数を設定します。
   */
  public void setOrganizationalUnits(int v) { this.organizationalUnits = v; }

  /**
   * セキュリティプロファイル数を取得します。
   * 
   * @return securityProfiles
   */
  public int getSecurityProfiles() { return this.securityProfiles; }

  /**
   * セキュリティプロファイル数を設定します。
   */
  public void setSecurityProfiles(int v) { this.securityProfiles = v; }

  /**
   * ProviderStatisticsリストを返します。
   * 
   * @return ProviderStatisticsリスト
   */
  public List<ProviderStatistics> getProviderStatistics() { return this.providerStatistics; }

  /**
   * サービスプロバイダ毎の統計データを設定します。
   */
  public void setProviderStatistics(List<ProviderStatistics> v) { this.providerStatistics = v; }

}
