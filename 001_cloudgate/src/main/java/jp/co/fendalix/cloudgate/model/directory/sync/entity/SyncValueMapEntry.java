/*
 * Serializable value object linking a Cloudgate field name, an LDAP attribute name and a value.
 * Equality and hash cover all three, and Guava's Objects treats two nulls as equal. The fields
 * stay settable, so a changed instance can stop matching where it was stored as a key.
 */
package jp.co.fendalix.cloudgate.model.directory.sync.entity;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * CloudgateのフィールドとLDAPの属性、その値の対応を表します。
 */
public class SyncValueMapEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cloudgateField;
	private String ldapAttribute;
	private String value;

	public SyncValueMapEntry() {
		// nop.
	}

	public String getCloudgateField() {
		return cloudgateField;
	}

	public void setCloudgateField(final String cloudgateField) {
		this.cloudgateField = cloudgateField;
	}

	public String getLdapAttribute() {
		return ldapAttribute;
	}

	public void setLdapAttribute(final String ldapAttribute) {
		this.ldapAttribute = ldapAttribute;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// instanceof rather than a class check lets a subclass instance equal a plain instance
		// with the same three values.
		if (!(o instanceof SyncValueMapEntry)) {
			return false;
		}
		final SyncValueMapEntry that = (SyncValueMapEntry) o;
		// All three fields must match. Entries that differ only in value are distinct.
		return Objects.equal(cloudgateField, that.cloudgateField)
				&& Objects.equal(ldapAttribute, that.ldapAttribute)
				&& Objects.equal(value, that.value);
	}

	@Override
	public int hashCode() {
		// Built from the same three fields as equals. Changing one after putting the entry in a
		// hash set leaves it in the wrong bucket.
		return Objects.hashCode(cloudgateField, ldapAttribute, value);
	}

}
