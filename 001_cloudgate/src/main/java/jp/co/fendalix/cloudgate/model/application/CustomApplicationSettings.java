/*
 * Common type for three application settings variants. When written as JSON, each carries a "type"
 * property, and Jackson reads that property back to choose among the subtypes listed here.
 */
package jp.co.fendalix.cloudgate.model.application;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(AdminSettings.class),
        @JsonSubTypes.Type(AddressBookSettings.class),
        @JsonSubTypes.Type(SsoSettings.class)
})
public interface CustomApplicationSettings extends Serializable {
}
