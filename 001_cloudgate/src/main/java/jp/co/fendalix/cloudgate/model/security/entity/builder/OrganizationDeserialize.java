/*
 * A Jackson deserializer that reads an organization from one JSON scalar. It uses the scalar's
 * text as the organization name and leaves every other field of the new Organization at its
 * default, which reverses OrganizationSerializer.
 */
package jp.co.fendalix.cloudgate.model.security.entity.builder;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

public class OrganizationDeserialize extends StdDeserializer<Organization> {

    protected OrganizationDeserialize() {
        super(Organization.class);
    }

    @Override
    public Organization deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        final Organization organization = new Organization();
        organization.setOrganizationName(parser.getValueAsString());
        return organization;
    }
}
