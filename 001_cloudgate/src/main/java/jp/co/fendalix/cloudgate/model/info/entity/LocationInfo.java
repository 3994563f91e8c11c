/*
 * JPA entity in info_location that holds an IP address, country code and name, and city for one
 * organization. AuditListener is registered for its lifecycle callbacks, and it implements
 * Auditable. When the entity is written as JSON, the organization link is left out, so the JSON
 * carries only the location values.
 */
package jp.co.fendalix.cloudgate.model.info.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

/**
 * 地点情報を表すエンティティクラスです。
 * アクセス履歴などには JSON として保存されます。
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "info_location")
public class LocationInfo extends Base implements Auditable, Serializable {

	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	private Organization organization;

	/**
	 * Stored as text. No address-format check is applied here.
	 */
	@Column(name = "ip_address")
	private String ipAddress;

	/**
	 * Code and name are separate columns. Nothing here keeps them consistent with each other.
	 */
	@Column(name = "country_code")
	private String countryCode;

	@Column(name = "country_name")
	private String countryName;

	@Column(name = "city")
	private String city;

	/**
	 * The organization is loaded lazily, so its fields need an open persistence context on first
	 * access.
	 */
	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(final Organization organization) {
		this.organization = organization;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(final String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(final String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(final String countryName) {
		this.countryName = countryName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(final String city) {
		this.city = city;
	}

}
