/*
 * Turns stored JSON text into a List of AuthenticationCheck objects: get passes the text and a
 * typed list reference to readJsonObject, while returnedClass reports the raw List.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class AuthenticationCheckType extends JsonUserType<List> {

    @Override
    public Class<List> returnedClass() {
        return List.class;
    }

    @Override
    protected Object get(String json) {
        return readJsonObject(json, new ListTypeReference());
    }

    /**
     * Must have a static type for Jackson deserialisation.
     */
    private static class ListTypeReference extends TypeReference<List<AuthenticationCheck>> {
    }

}
