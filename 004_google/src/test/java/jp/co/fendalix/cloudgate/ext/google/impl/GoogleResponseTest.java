/*
 * Runs a loopback HTTP server and reads its responses through the Google HTTP client into
 * GoogleResponse objects. Each entity comes from the mapper that GoogleDeserializer holds for the
 * return type and media type. The test covers a JSON body, a 404 with no body, and a response
 * built without a return type.
 */
package jp.co.fendalix.cloudgate.ext.google.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.common.base.Charsets;
import com.google.common.net.MediaType;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import jp.co.fendalix.cloudgate.common.exception.DeserializationException;
import jp.co.fendalix.cloudgate.ext.google.common.StatusType;
import jp.co.fendalix.cloudgate.ext.google.serialization.impl.GoogleDeserializer;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.impl.JacksonMapper;

import org.junit.Test;

public class GoogleResponseTest {

    /**
     * The field is public so that Jackson can bind it directly.
     */
    public static class User {
        public String name;
    }

    /**
     * The mapper returns this when it is handed no input stream.
     */
    private static final String NO_BODY = "no body";

    @Test
    public void responseBodyIsReadIntoTheEntity() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user", exchange -> {
            byte[] body = "{\"name\":\"alice\"}".getBytes(Charsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/empty", exchange -> {
            // A length of -1 tells HttpServer that no response body follows.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            GoogleDeserializer deserializer = new GoogleDeserializer();
            deserializer.register(User.class, new JacksonMapper<User>(new ObjectMapper()), MediaType.JSON_UTF_8);
            HttpResponse http = new NetHttpTransport().createRequestFactory()
                    .buildGetRequest(new GenericUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/user")).execute();

            // The return type and media type select the mapper that turns the response body into
            // the entity.
            GoogleResponse<User> response = new GoogleResponse<User>(deserializer)
                    .returnType(User.class).mediaType(MediaType.JSON_UTF_8).response(http);
            assertEquals(200, response.getStatus());
            assertEquals(StatusType.Status.OK, response.getResponseStatus());
            assertEquals("alice", response.getEntity().name);

            // a response without a body hands the mapper no stream, and getEntity gives what the mapper makes of it
            deserializer.register(String.class, (input, type) -> input == null ? NO_BODY : "body", MediaType.JSON_UTF_8);
            HttpResponse empty = new NetHttpTransport().createRequestFactory()
                    .buildGetRequest(new GenericUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/empty")).setThrowExceptionOnExecuteError(false).execute();
            assertEquals(NO_BODY, new GoogleResponse<String>(deserializer)
                    .returnType(String.class).mediaType(MediaType.JSON_UTF_8).response(empty).getEntity());

            try {
                // With no return type set, and no response either, getEntity throws
                // DeserializationException instead of picking a type.
                new GoogleResponse<User>(deserializer).mediaType(MediaType.JSON_UTF_8).getEntity();
                fail();
            } catch (DeserializationException expected) {
                assertTrue(expected.getMessage().startsWith("No type information"));
            }
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }
}
