package jp.co.fendalix.cloudgate.model.directory.sync.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Locale;

import jp.co.fendalix.cloudgate.model.directory.enums.SyncTaskHistoryMessageKey;
import jp.co.fendalix.storage.api.annotation.Stored;

import org.junit.Test;

/**
 * Directory-sync task messages come from the enums-dirsync bundles with their parameters filled in; value maps
 * compare as sets of entries; the storage marker names the store.
 */
public class SyncTaskHistoryTest {

	@Test
	public void taskMessageIsTheLocalizedPatternWithItsParameters() {
		final SyncTaskHistory task = new SyncTaskHistory("acme", "acme.example", "search-1", "task-1");
		task.setMessageKey(SyncTaskHistoryMessageKey.CREATE_FAILED);
		// Parameters fill the pattern in order: the name first, then the reason.
		task.addMessageParameters("taro", "no licence");

		assertEquals("taro の作成に失敗しました (no licence)", task.getMessage(Locale.JAPANESE));
		// Locale.ROOT resolves to the base bundle, which holds the English text.
		assertEquals("Failed to create taro (no licence)", task.getMessage(Locale.ROOT));
		// English lives in the base bundle, also on a Japanese JVM
		final Locale defaultLocale = Locale.getDefault();
		// The default locale is JVM-wide, so it must be restored in finally to keep it from
		// leaking into other tests.
		Locale.setDefault(Locale.JAPAN);
		try {
			assertEquals("Failed to create taro (no licence)", task.getMessage(Locale.ENGLISH));
		} finally {
			Locale.setDefault(defaultLocale);
		}
		// without a key there is no message
		task.setMessageKey(null);
		// A missing key gives an empty string, never null.
		assertEquals("", task.getMessage(Locale.JAPANESE));
	}

	@Test
	public void valueMapsKeepMeaningfulEntriesAndIgnoreTheirOrder() {
		final SyncValueMap first = new SyncValueMap();
		first.addEntry("displayName", "cn", "Taro");
		first.addEntry("mail", "", "taro@acme.example");
		first.addEntry("notes", "", "");
		// Entries with both values empty, or with an empty name, are dropped; an empty middle
		// value alone is kept.
		first.addEntry("", "", "dropped");
		final SyncValueMap second = new SyncValueMap();
		second.addEntry("mail", "", "taro@acme.example");
		second.addEntry("displayName", "cn", "Taro");

		assertEquals(2, first.getEntries().size());
		assertEquals(first, second);
		assertEquals(first.hashCode(), second.hashCode());
		// This entry has a null name but a value in the middle field, and it does change equality.
		second.addEntry(null, "sn", null);
		assertNotEquals(first, second);
	}

	@Test
	public void storageMarkerNamesTheTaskStore() {
		// getAnnotation only finds the marker if it is retained at runtime.
		final Stored stored = SyncTaskHistory.class.getAnnotation(Stored.class);
		assertNotNull(stored);
		assertEquals("sync-task-history", stored.value());
		assertEquals("cloudgate", stored.unitRef());
	}

}
