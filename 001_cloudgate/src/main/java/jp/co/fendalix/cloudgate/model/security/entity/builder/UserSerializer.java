/*
 * A Jackson serializer that writes a user as a bare JSON string containing only the user name, so
 * no other field appears in the output.
 */
package jp.co.fendalix.cloudgate.model.security.entity.builder;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

import jp.co.fendalix.cloudgate.model.organization.entity.User;

public class UserSerializer extends StdSerializer<User> {

    protected UserSerializer() {
        super(User.class);
    }

    @Override
    public void serialize(User value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeString(value.getUserName());
    }
}
