package jp.co.fendalix.tools.google.group.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import jp.co.fendalix.stubs.google.GoogleStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * google-group-download through its main (run), against the Google stand-in (pages of 2).
 */
public class GoogleGroupDownloadAppTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static GoogleStandIn google;
	private static String base;
	private static File keyFile;
	private static File otherKeyFile;
	private static String out;

	private static final String NEW_HEADER = "operation,groupId,displayName,description,googleGroupActive,googleGroupId"
			+ repeat(",memberType,memberId,memberPermission", 4);
	private static final String SALES = "Sales,Sales team,true,sales@example.com,OTHER,alice@example.com,OWNER,"
			+ "OTHER,bob@example.com,MANAGER,OTHER,carol@example.com,MEMBER";
	private static final String DEV = "Development,\"Developers, all sites\",true,dev@example.com,"
			+ "OTHER,dave@example.com,OWNER,OTHER,sales@example.com,MEMBER";
	private static final String ALL = "All staff,,true,all@example.com,OTHER,alice@example.com,MEMBER,"
			+ "OTHER,bob@example.com,MEMBER,OTHER,carol@example.com,MEMBER,OTHER,dave@example.com,OWNER";

	@BeforeClass
	public static void startGoogle() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keyPair = generator.generateKeyPair();
		keyFile = keyFile(keyPair);
		otherKeyFile = keyFile(generator.generateKeyPair());

		File data = tmp.newFile("data.json");
		write(data, "{\"groups\": ["
				+ group("1", "sales@example.com", "Sales", "Sales team", member("alice", "OWNER"), member("bob", "MANAGER"), member("carol", "MEMBER"))
				+ "," + group("2", "dev@example.com", "Development", "Developers, all sites", member("dave", "OWNER"),
						"{\"email\": \"sales@example.com\", \"role\": \"MEMBER\", \"type\": \"GROUP\"}")
				+ "," + group("3", "all@example.com", "All staff", "", member("alice", "MEMBER"), member("bob", "MEMBER"),
						member("carol", "MEMBER"), member("dave", "OWNER"))
				+ "," + group("4", "team@other.example.org", "Other", "other domain", member("erin", "OWNER"))
				+ "]}");

		google = new GoogleStandIn(keyPair.getPublic(), data, 2);
		base = "http://127.0.0.1:" + google.start(0);
	}

	@AfterClass
	public static void stopGoogle() {
		google.stop();
	}

	@Test
	public void helpPrintsUsageWithRequiredOptionsAndExitStatuses() {
		assertEquals(0, tool("-help"));
		assertTrue(out, out.contains("  * -adminId  (*：Require option)"));
		assertTrue(out, out.contains("  * -keyFile"));
		assertTrue(out, out.contains("NO_GROUPS_FOUND (2)"));
		assertTrue(out, out.contains("CSV_FAILURE (4)"));
	}

	@Test
	public void downloadsEveryGroupOfTheDomainWithAllMemberPagesAsNewCsv() throws IOException {
		File folder = tmp.newFolder();
		assertEquals(0, run(folder, "-domain", "example.com"));
		assertEquals(Arrays.asList(NEW_HEADER, "CREATE,," + SALES, "CREATE,," + DEV, "CREATE,," + ALL), csv(folder));
	}

	@Test
	public void versionOldWritesCloudGate49Columns() throws IOException {
		File folder = tmp.newFolder();
		assertEquals(0, run(folder, "-domain", "example.com", "-version", "OLD"));
		assertEquals(Arrays.asList("operation,groupId,groupName,description" + repeat(",memberId,memberPermission", 4),
				"CREATE,sales@example.com,Sales,Sales team,alice@example.com,OWNER,bob@example.com,MANAGER,carol@example.com,MEMBER",
				"CREATE,dev@example.com,Development,\"Developers, all sites\",dave@example.com,OWNER,sales@example.com,MEMBER",
				"CREATE,all@example.com,All staff,,alice@example.com,MEMBER,bob@example.com,MEMBER,carol@example.com,MEMBER,"
						+ "dave@example.com,OWNER"),
				csv(folder));
	}

	@Test
	public void onlyTheGivenGroupIdsInTheirOrder() throws IOException {
		File folder = tmp.newFolder();
		assertEquals(0, run(folder, "-domain", "example.com", "-groupIds", "all@example.com,,dev@example.com"));
		assertEquals(Arrays.asList(NEW_HEADER, "CREATE,," + ALL, "CREATE,," + DEV), csv(folder));
	}

	@Test
	public void errorsEndWithTheirExitStatusAndMessage() throws IOException {
		File folder = tmp.newFolder();

		assertEquals(1, run(folder, "-domain", "example.com", "stray"));
		assertTrue(out, out.contains("Invalid command line") && out.contains("[stray]"));

		assertEquals(1, run(folder, "-domain", "example.com", "-version", "4.11"));
		assertTrue(out, out.contains("The CSV version is not supported"));

		assertEquals(2, run(folder, "-domain", "example.com", "-groupIds", "dev@example.com,nosuch@example.com"));
		assertTrue(out, out.contains("The group was not found"));

		assertEquals(2, run(folder, "-domain", "nothing.example"));
		assertTrue(out, out.contains("No groups found"));

		assertEquals(3, run(otherKeyFile, folder, "-domain", "example.com"));
		assertTrue(out, out.contains("Sign-in refused") && out.contains("Invalid JWT Signature."));

		File regularFile = tmp.newFile();
		assertEquals(4, run(new File(regularFile, "sub"), "-domain", "example.com"));
		assertTrue(out, out.contains("The output folder does not exist"));

		assertEquals(0, folder.list().length);
	}

	private static int run(File folder, String... args) {
		return run(keyFile, folder, args);
	}

	/** Runs the tool with the key file, the admin, the stand-in's addresses and the output folder. */
	private static int run(File key, File folder, String... args) {
		List<String> all = new ArrayList<>(Arrays.asList("-keyFile", key.getPath(), "-adminId", "admin@example.com",
				"-tokenUri", base + GoogleStandIn.TOKEN_PATH, "-directoryUri", base + GoogleStandIn.DIRECTORY_PATH,
				"-output", folder.getPath()));
		all.addAll(Arrays.asList(args));
		return tool(all.toArray(new String[0]));
	}

	/** Runs the tool's main in-process; keeps what it prints (stdout and stderr) in out. */
	private static int tool(String... args) {
		PrintStream stdout = System.out;
		PrintStream stderr = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(bytes, true);
		System.setOut(capture);
		System.setErr(capture);
		try {
			return GoogleGroupDownloadApp.run(args);
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
			out = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static List<String> csv(File folder) throws IOException {
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().matches("Group_\\d{14}\\.csv"));
		return Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8);
	}

	private static File keyFile(KeyPair keyPair) throws IOException {
		File file = tmp.newFile();
		write(file, "{\"type\": \"service_account\", \"client_email\": \"downloader@example.iam.gserviceaccount.com\","
				+ " \"private_key\": \"-----BEGIN PRIVATE KEY-----\\n"
				+ Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()) + "\\n-----END PRIVATE KEY-----\\n\"}");
		return file;
	}

	private static String group(String id, String email, String name, String description, String... members) {
		return String.format("{\"id\": \"%s\", \"email\": \"%s\", \"name\": \"%s\", \"description\": \"%s\", \"members\": [%s]}",
				id, email, name, description, String.join(",", members));
	}

	private static String member(String user, String role) {
		return String.format("{\"email\": \"%s@example.com\", \"role\": \"%s\", \"type\": \"USER\"}", user, role);
	}

	private static String repeat(String text, int times) {
		return String.join("", Collections.nCopies(times, text));
	}

	private static void write(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
