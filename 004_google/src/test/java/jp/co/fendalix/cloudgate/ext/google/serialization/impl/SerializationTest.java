/*
 * Registers three mappers, each in both GoogleSerializer and GoogleDeserializer under one class
 * and one media type. Jackson handles Person as JSON, the Google JSON mapper handles Group under a
 * vendor media type, and a JDOM mapper handles String as XML. The tests round-trip each pair and
 * check that XML external entities are not expanded. They also check that a lookup needs the exact
 * class and media type, and that GoogleHasher picks its function by exact class.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.api.client.util.Key;
import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.common.net.MediaType;

import java.io.File;

import jp.co.fendalix.cloudgate.common.exception.DeserializationException;
import jp.co.fendalix.cloudgate.common.exception.HashingException;
import jp.co.fendalix.cloudgate.common.exception.MappingException;
import jp.co.fendalix.cloudgate.common.exception.SerializationException;
import jp.co.fendalix.cloudgate.ext.google.serialization.hash.impl.GoogleHasher;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.impl.JDomMapper;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.impl.JacksonMapper;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.impl.JsonObjectMapper;

import org.jdom2.Document;
import org.jdom2.Element;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerializationTest {

    private static final MediaType XML = MediaType.APPLICATION_XML_UTF_8;
    /**
     * Unlike the other two media types, this one carries no charset parameter.
     */
    private static final MediaType GOOGLE_JSON = MediaType.create("application", "vnd.google+json");

    public static class Person {
        public String name;
        public int age;
    }

    /**
     * Student adds nothing to Person. It shows that lookup does not fall back to a superclass.
     */
    public static class Student extends Person {
    }

    public static class Group {
        @Key public String email;
        @Key("members_count") public Long membersCount;
    }

    /** Maps &lt;note&gt;text&lt;/note&gt;. */
    public static class NoteMapper extends JDomMapper<String> {
        @Override
        protected String map(Document doc) {
            return doc.getRootElement().getText();
        }

        @Override
        protected Document map(String note) {
            return new Document(new Element("note").setText(note));
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test, so these start empty and register() fills
     * them again.
     */
    private final GoogleSerializer serializer = new GoogleSerializer();
    private final GoogleDeserializer deserializer = new GoogleDeserializer();

    @Before
    public void register() {
        // One mapper instance serves both directions for its type.
        JacksonMapper<Person> jackson = new JacksonMapper<Person>(new ObjectMapper());
        serializer.register(Person.class, jackson, MediaType.JSON_UTF_8);
        deserializer.register(Person.class, jackson, MediaType.JSON_UTF_8);
        JsonObjectMapper<Group> google = new JsonObjectMapper<Group>();
        serializer.register(Group.class, google, GOOGLE_JSON);
        deserializer.register(Group.class, google, GOOGLE_JSON);
        NoteMapper jdom = new NoteMapper();
        serializer.register(String.class, jdom, XML);
        deserializer.register(String.class, jdom, XML);
    }

    @Test
    public void payloadsRoundTripThroughTheRegisteredMappers() throws Exception {
        Person person = new Person();
        person.name = "alice";
        person.age = 30;
        String json = serializer.serialize(person, MediaType.JSON_UTF_8);
        // The Jackson output is compact, with the fields in the order name then age.
        assertEquals("{\"name\":\"alice\",\"age\":30}", json);
        assertEquals(30, deserializer.deserialize(json, Person.class, MediaType.JSON_UTF_8).age);

        Group group = new Group();
        group.email = "g@example.com";
        group.membersCount = 3L;
        String googleJson = serializer.serialize(group, GOOGLE_JSON);
        // The Google mapper pretty-prints with a two-space indent and spaces around each colon.
        assertEquals("{\n  \"email\" : \"g@example.com\",\n  \"members_count\" : 3\n}", googleJson);
        Group read = deserializer.deserialize(googleJson, Group.class, GOOGLE_JSON);
        assertEquals("g@example.com", read.email);
        assertEquals(Long.valueOf(3), read.membersCount);

        String xml = serializer.serialize("hello", XML);
        // The XML output ends with a CRLF after the root element, which is why only the end is
        // compared.
        assertTrue(xml.endsWith("<note>hello</note>\r\n"));
        assertEquals("hello", deserializer.deserialize(xml, String.class, XML));
    }

    @Test
    public void jdomMapperDoesNotResolveExternalEntities() throws Exception {
        File secret = folder.newFile("secret.txt");
        Files.write("SECRET", secret, Charsets.UTF_8);
        // The DOCTYPE declares an external entity that points at the temporary file, so resolving
        // it would put the file's text between a and b.
        String xml = "<!DOCTYPE note [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]><note>a&e;b</note>";
        // Only ab comes back: the entity is dropped and the file's text does not appear.
        assertEquals("ab", deserializer.deserialize(xml, String.class, XML));
    }

    @Test
    public void lookupNeedsTheExactTypeAndMediaType() throws Exception {
        try {
            // withoutParameters drops the charset, and no mapper matches the bare type. So the
            // media type must match exactly, parameters included.
            serializer.serialize(new Person(), MediaType.JSON_UTF_8.withoutParameters());
            fail();
        } catch (SerializationException expected) {
            assertTrue(expected.getMessage().startsWith("No mappers defined for media type"));
        }
        try {
            // Student is a Person, but only Person itself is registered, so the exact-class lookup
            // fails.
            serializer.serialize(new Student(), MediaType.JSON_UTF_8);
            fail();
        } catch (SerializationException expected) {
            assertTrue(expected.getMessage().startsWith("No mapper defined for type"));
        }
        try {
            // Group is registered only under the vendor media type, so under plain JSON its class
            // has no mapper.
            deserializer.deserialize("{}", Group.class, MediaType.JSON_UTF_8);
            fail();
        } catch (DeserializationException expected) {
            assertTrue(expected.getMessage().startsWith("No mapper defined for type"));
        }
        try {
            // Truncated JSON fails inside the mapper, and its MappingException becomes the cause.
            deserializer.deserialize("{\"name\":", Person.class, MediaType.JSON_UTF_8);
            fail();
        } catch (DeserializationException expected) {
            assertTrue(expected.getCause() instanceof MappingException);
        }
    }

    @Test
    public void hasherIsChosenByExactClass() throws Exception {
        GoogleHasher hasher = new GoogleHasher();
        hasher.register(String.class, s -> "#" + s);
        assertEquals("#abc", hasher.hash("abc"));
        try {
            // Integer has no registered function, and the message names the class in brackets.
            hasher.hash(1);
            fail();
        } catch (HashingException expected) {
            assertEquals("No hasher defined for type [java.lang.Integer]", expected.getMessage());
        }
    }
}
