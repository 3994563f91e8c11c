/*
 * Builds a Message holding one MessageContent per language through the message helper, and adds
 * named parameters on the message. getMessageContentWithParameters picks the content by language
 * code, and that content renders its subject and body templates with those parameters. The first
 * test renders a subject; the second renders a body and asks for a language that has no content.
 */
package jp.co.fendalix.cloudgate.model.message.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import jp.co.fendalix.cloudgate.model.directory.enums.SyncTaskHistoryMessageKey;

import org.junit.Test;

/**
 * Notices are rendered by FreeMarker per language with the message's parameters; the subject names the organization
 * and the realm when both are given.
 */
public class MessageContentTest {

	@Test
	public void subjectIsRenderedWithOrganizationAndRealm() throws Exception {
		// The ${count} placeholder is filled from the count parameter added below.
		final Message message = message("同期失敗 ${count}件", "ja");
		message.addParameter(MessageContent.PARAM_ORGANIZATION_NAME, "org1");
		message.addParameter(MessageContent.PARAM_REALM_NAME, "realmA");
		message.addParameter("count", 3);

		// With both names given, the organization is prefixed in brackets and the realm appended
		// in brackets around the rendered subject.
		assertEquals("[org1] 同期失敗 3件 [realmA]",
				message.getMessageContentWithParameters("ja").get().getParameterizedSubject());
	}

	@Test
	public void withoutRealmTheSubjectStaysAndTheBodyGetsEnumsAndLocale() throws Exception {
		final Message message = message("同期失敗", "en");
		message.addParameter(MessageContent.PARAM_ORGANIZATION_NAME, "org1");
		message.addParameter("key", SyncTaskHistoryMessageKey.CREATE_FAILED);
		final MessageContent content = message.getMessageContentWithParameters("en").get();
		// The body template reads two variables the content provides: enums, looked up by the enum
		// parameter, and locale, which renders as the language code.
		content.setBody("${enums.get(key)} (${locale})");

		// An organization name alone adds nothing: the subject comes back exactly as stored.
		assertEquals("同期失敗", content.getParameterizedSubject());
		// enums.properties has no text for the key, so the key itself is printed
		assertEquals("SyncTaskHistoryMessageKey.CREATE_FAILED (en)", content.getParameterizedBody());
		// A language with no content gives an empty Optional; there is no fallback to another
		// language.
		final Optional<MessageContent> none = message.getMessageContentWithParameters("fr");
		assertFalse(none.isPresent());
	}

	/**
	 * Links both sides, the content to its message and the message to its contents, before
	 * returning.
	 */
	private static Message message(final String subject, final String language) {
		final MessageContent content = new MessageContent();
		content.setLanguage(language);
		content.setSubject(subject);
		content.setBody("body");
		final Message message = new Message();
		message.setMessageContents(Lists.newArrayList(content));
		content.setMessage(message);
		return message;
	}

}
