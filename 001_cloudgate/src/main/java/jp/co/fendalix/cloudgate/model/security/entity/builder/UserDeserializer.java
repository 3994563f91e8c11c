/*
 * A Jackson deserializer that reads a user from one JSON scalar. It takes the scalar's text as the
 * user name and leaves every other field of the new User at its default, which reverses
 * UserSerializer.
 */
package jp.co.fendalix.cloudgate.model.security.entity.builder;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import jp.co.fendalix.cloudgate.model.organization.entity.User;

public class UserDeserializer extends StdDeserializer<User> {

    protected UserDeserializer() {
        super(User.class);
    }

    @Override
    public User deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        final User user = new User();
        user.setUserName(parser.getValueAsString());
        return user;
    }
}
