/*
 * Supplies CDI-produced objects for the downloader: a ModelMapper that converts GoogleAppsGroup
 * into GoogleGroup, three differently configured Jackson ObjectMappers told apart by the
 * @Provision, @GoogleError and @Google qualifiers, and an application-scoped Google Deserializer
 * and Serializer. The serializer and deserializer producers each take the @Google ObjectMapper as
 * a parameter, so both handle the same four group and member model types with default Jackson
 * settings.
 */
package jp.co.fendalix.tools.google.group.download.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.common.net.MediaType;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

import jp.co.fendalix.cloudgate.ext.google.annotation.Google;
import jp.co.fendalix.cloudgate.ext.google.serialization.Deserializer;
import jp.co.fendalix.cloudgate.ext.google.serialization.Serializer;
import jp.co.fendalix.cloudgate.ext.google.serialization.impl.GoogleDeserializer;
import jp.co.fendalix.cloudgate.ext.google.serialization.impl.GoogleSerializer;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.impl.JacksonMapper;
import jp.co.fendalix.cloudgate.model.group.GoogleAppsGroup;
import jp.co.fendalix.tools.google.group.download.model.GoogleGroup;
import jp.co.fendalix.tools.google.group.download.model.GoogleGroups;
import jp.co.fendalix.tools.google.group.download.model.GoogleMember;
import jp.co.fendalix.tools.google.group.download.model.GoogleMembers;
import jp.co.fendalix.tools.google.group.download.model.error.GoogleError;

import org.modelmapper.ModelMapper;
import org.modelmapper.PropertyMap;

public class Resources {

	@ApplicationScoped
	@Provision
	@Produces
	public ModelMapper modelMapper() {

		ModelMapper mapper = new ModelMapper();

		// When a GoogleAppsGroup is copied, the destination id is set to null instead of being
		// taken from the source, so every converted GoogleGroup has no id.
		mapper.addMappings(new PropertyMap<GoogleAppsGroup, GoogleGroup>() {
			@Override
			protected void configure() {
				map().setId(null);
			}
		});

		return mapper;
	}

	@Produces
	@Provision
	public ObjectMapper provisionObjectMapper() {

		// Output is pretty-printed, and properties that are null or empty, such as empty strings
		// or collections, are left out of the JSON.
		return new ObjectMapper()
				.enable(SerializationFeature.INDENT_OUTPUT)
				.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
	}


	@Produces
	@GoogleError
	public ObjectMapper googleErrorObjectMapper() {

		// Expects the payload to be wrapped in a single root property whose value is the object to
		// read, and unwraps that root before binding.
		return new ObjectMapper().enable(DeserializationFeature.UNWRAP_ROOT_VALUE);
	}

	@Produces
	@Google
	public ObjectMapper googleObjectMapper() {

		return new ObjectMapper();
	}

	@ApplicationScoped
	@Produces
	@Google
	public Deserializer deserializer(@Google final ObjectMapper objectMapper) {

		GoogleDeserializer deserializer = new GoogleDeserializer();

		// Each registration gets its own JacksonMapper, and all of them share the injected
		// ObjectMapper; only these four types are registered with this deserializer, all as UTF-8
		// JSON.
		deserializer.register(GoogleGroups.class, new JacksonMapper(objectMapper), MediaType.JSON_UTF_8);
		deserializer.register(GoogleGroup.class, new JacksonMapper(objectMapper), MediaType.JSON_UTF_8);

		deserializer.register(GoogleMembers.class, new JacksonMapper(objectMapper), MediaType.JSON_UTF_8);
		deserializer.register(GoogleMember.class, new JacksonMapper(objectMapper), MediaType.JSON_UTF_8);

		return deserializer;
	}

	@ApplicationScoped
	@Produces
	@Google
	public Serializer serializer(@Google final ObjectMapper objectMapper) {

		GoogleSerializer serializer = new GoogleSerializer();

		// Registers the same four types and media type as the deserializer, so writing mirrors
		// reading.
		serializer.register(GoogleGroups.class, new JacksonMapper(objectMapper), MediaType.JSON_UTF_8);
		serializer.register(GoogleGroup.class, new JacksonMapper(objectMapper), MediaType.JSON_UTF_8);

		serializer.register(GoogleMembers.class, new JacksonMapper(objectMapper), MediaType.JSON_UTF_8);
		serializer.register(GoogleMember.class, new JacksonMapper(objectMapper), MediaType.JSON_UTF_8);

		return serializer;

	}
}
