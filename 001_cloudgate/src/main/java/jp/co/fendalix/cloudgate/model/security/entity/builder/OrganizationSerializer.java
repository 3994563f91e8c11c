/*
 * A Jackson serializer that writes an organization as a bare JSON string holding only its name. A
 * round trip through OrganizationDeserialize therefore keeps the name and drops every other field.
 */
package jp.co.fendalix.cloudgate.model.security.entity.builder;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

public class OrganizationSerializer extends StdSerializer<Organization> {

    protected OrganizationSerializer() {
        super(Organization.class);
    }

    @Override
    public void serialize(Organization value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeString(value.getOrganizationName());
    }
}
