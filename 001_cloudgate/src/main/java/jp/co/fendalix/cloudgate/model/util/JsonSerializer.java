package jp.co.fendalix.cloudgate.model.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.fasterxml.jackson.datatype.joda.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.joda.deser.LocalTimeDeserializer;

import java.io.IOException;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * JSON のシリアライズとデシリアライズを行うヘルパーです。
 */
public final class JsonSerializer {

	/**
	 * One shared mapper, configured only in the static block. ObjectMapper can be shared across
	 * threads once configured, so it must not be reconfigured after class initialisation.
	 */
	private static final ObjectMapper MAPPER;

	static {
		MAPPER = new ObjectMapper();
		JodaModule jodaModule = new JodaModule();
		// The Joda deserializers must be added before registerModule, because the mapper reads the
		// module's contents when it is registered.
		jodaModule.addDeserializer(LocalTime.class, new LocalTimeDeserializer());
		jodaModule.addDeserializer(LocalDateTime.class,
				new LocalDateTimeDeserializer());
		MAPPER.registerModule(jodaModule);
		// NON_EMPTY drops nulls and empty strings, collections and maps from the output. After a
		// round trip, an empty list comes back as an absent field.
		MAPPER.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
	}

	/**
	 * JSON からオブジェクトを生成します。
	 *
	 * @param json
	 *            JSON
	 * @param clazz
	 *            保持するクラス
	 * @param <T>
	 *            オブジェクトの型
	 *
	 * @return オブジェクト
	 *
	 * @throws IOException
	 *             デシリアライズ時に例外が発生した場合に送出されます。
	 */
	public static <T> T deserialize(final String json, final Class<T> clazz)
			throws IOException {
		return mapper().readValue(json, clazz);
	}

	/**
	 * オブジェクトを整形された JSON に変換します。
	 *
	 * @param object
	 *            変換するオブジェクト
	 *
	 * @return JSON
	 *
	 * @throws JsonProcessingException
	 *             変換に失敗した場合に送出されます。
	 */
	public static String prettySerialize(final Object object)
			throws JsonProcessingException {
		return mapper().writerWithDefaultPrettyPrinter()
				.writeValueAsString(object);
	}

	/**
	 * オブジェクトを JSON に変換します。
	 *
	 * @param object
	 *            変換するオブジェクト
	 *
	 * @return JSON
	 *
	 * @throws JsonProcessingException
	 *             変換に失敗した場合に送出されます。
	 */
	public static String serialize(final Object object)
			throws JsonProcessingException {
		return mapper().writeValueAsString(object);
	}

	/**
	 * 指定値を変換します。
	 *
	 * @param inputList
	 *            変換する List
	 * @param typeReference
	 *            型参照
	 * @param <T>
	 *            変換後の要素の型
	 *
	 * @return 戻り値
	 */
	public static <T> List<T> convertValue(final List inputList,
			final TypeReference<List<T>> typeReference) {
		// convertValue goes through this same mapper, so the Joda and inclusion settings also
		// apply here.
		return mapper().convertValue(inputList, typeReference);
	}

	private static ObjectMapper mapper() {
		return MAPPER;

	}

	private JsonSerializer() {
	}

}
