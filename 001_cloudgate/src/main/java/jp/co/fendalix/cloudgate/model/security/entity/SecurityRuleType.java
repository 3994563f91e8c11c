/*
 * A Hibernate user type for the rules column that reads JSON into a List of SecurityRule, using a
 * TypeReference so the elements come back as SecurityRule objects rather than generic maps.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class SecurityRuleType extends JsonUserType<List> {

    @Override
    public Class<List> returnedClass() {
        return List.class;
    }

    @Override
    protected Object get(String json) {
        return readJsonObject(json, new ListTypeReference());
    }

    private static class ListTypeReference extends TypeReference<List<SecurityRule>> {}
}
