/*
 * Common type for per-realm authentication settings. Jackson writes a "type" property and reads it
 * back to pick the internal or LDAP subtype.
 */
package jp.co.fendalix.cloudgate.model.organization;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * ユーザレルムの認証方式ごとの設定を表します。
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include= JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(InternalAuthenticationSettings.class),
        @JsonSubTypes.Type(LdapAuthenticationSettings.class)
})
public interface RealmAuthenticationSettings extends Serializable {
}
