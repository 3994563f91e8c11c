/*
 * Stand-in (stubs module) for Google, which cannot be had here. It is NOT Google; it answers like it for
 * google-group-download (006_download) on this machine:
 * - OAuth token endpoint (POST /token): a plain stand-in. A JWT-bearer grant whose RS256 signature verifies against
 *   the public key or certificate the stand-in was started with gets a random bearer token; anything else gets
 *   400 invalid_grant. Nothing else of the JWT (issuer, subject, audience, scope, expiry) is checked.
 * - Admin SDK Directory API (GET /admin/directory/v1/groups, /groups/{groupKey}, /groups/{groupKey}/members):
 *   a small working replacement serving the groups and members of a JSON data file
 *   ({"groups": [{"id", "email", "name", "description", "members": [{"email", "role", "type"}]}]}):
 *   domain filter, group lookup by email or id, maxResults/pageToken paging (pages of at most the page size given
 *   at start), Google-shaped errors (401 authError without a token it issued, 404 notFound).
 * Start: GoogleStandIn <port, 0 = any> <public key or certificate PEM> <data JSON file> [page size, default 200]
 */
package jp.co.fendalix.stubs.google;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleStandIn {

	public static final String TOKEN_PATH = "/token";
	public static final String DIRECTORY_PATH = "/admin/directory/v1";

	private final ObjectMapper mapper = new ObjectMapper();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final PublicKey publicKey;
	private final List<JsonNode> groups = new ArrayList<>();
	private final int pageSize;
	private HttpServer server;

	public GoogleStandIn(PublicKey publicKey, File data, int pageSize) throws IOException {
		this.publicKey = publicKey;
		this.pageSize = pageSize;
		mapper.readTree(data).path("groups").forEach(groups::add);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("GoogleStandIn <port> <public key or certificate PEM> <data JSON> [page size]");
			System.exit(1);
		}
		GoogleStandIn standIn = new GoogleStandIn(readPublicKey(new File(args[1])), new File(args[2]),
				args.length > 3 ? Integer.parseInt(args[3]) : 200);
		int port = standIn.start(Integer.parseInt(args[0]));
		System.out.println("Google stand-in (not Google) listening on 127.0.0.1:" + port + ", for the tool:");
		System.out.println("  -tokenUri http://127.0.0.1:" + port + TOKEN_PATH
				+ " -directoryUri http://127.0.0.1:" + port + DIRECTORY_PATH);
	}

	/** An RSA public key ("PUBLIC KEY" PEM) or the public key of an X.509 certificate ("CERTIFICATE" PEM). */
	public static PublicKey readPublicKey(File pem) throws IOException, GeneralSecurityException {
		byte[] bytes = Files.readAllBytes(pem.toPath());
		String text = new String(bytes, StandardCharsets.US_ASCII);
		if (text.contains("BEGIN CERTIFICATE")) {
			return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes)).getPublicKey();
		}
		byte[] der = Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", ""));
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
	}

	/** Starts on 127.0.0.1 and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(TOKEN_PATH, this::token);
		server.createContext(DIRECTORY_PATH, this::directory);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void token(HttpExchange exchange) throws IOException {
		Map<String, String> form;
		try (InputStream in = exchange.getRequestBody()) {
			form = parse(new String(readAll(in), StandardCharsets.UTF_8));
		}
		String[] jwt = form.getOrDefault("assertion", "").split("\\.");
		boolean verified = false;
		if ("urn:ietf:params:oauth:grant-type:jwt-bearer".equals(form.get("grant_type")) && jwt.length == 3) {
			try {
				Signature signature = Signature.getInstance("SHA256withRSA");
				signature.initVerify(publicKey);
				signature.update((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.US_ASCII));
				verified = signature.verify(Base64.getUrlDecoder().decode(jwt[2]));
			} catch (GeneralSecurityException | IllegalArgumentException e) {
				verified = false;
			}
		}
		if (!verified) {
			// Every rejection, including a missing or wrong grant_type, gets invalid_grant with
			// this one fixed description here, whereas Google answers an unsupported grant type
			// with unsupported_grant_type.
			send(exchange, 400, mapper.createObjectNode().put("error", "invalid_grant")
					.put("error_description", "Invalid JWT Signature."));
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		send(exchange, 200, mapper.createObjectNode().put("access_token", token)
				.put("token_type", "Bearer").put("expires_in", 3600));
	}

	private void directory(HttpExchange exchange) throws IOException {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
			error(exchange, 401, "authError", "Invalid Credentials");
			return;
		}
		// "", "groups"[, groupKey[, "members"]]
		String[] path = exchange.getRequestURI().getPath().substring(DIRECTORY_PATH.length()).split("/");
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		try {
			if (path.length == 2 && path[1].equals("groups")) {
				List<JsonNode> found = new ArrayList<>();
				for (JsonNode group : groups) {
					String domain = query.get("domain");
					if (domain == null || group.path("email").asText().toLowerCase().endsWith("@" + domain.toLowerCase())) {
						found.add(withoutMembers(group));
					}
				}
				page(exchange, "admin#directory#groups", "groups", found, query);
				return;
			}
			JsonNode group = path.length == 3 || path.length == 4 && path[3].equals("members") ? find(path[2]) : null;
			if (group == null || !path[1].equals("groups")) {
				error(exchange, 404, "notFound", "Resource Not Found: groupKey");
			} else if (path.length == 3) {
				send(exchange, 200, withoutMembers(group));
			} else {
				List<JsonNode> members = new ArrayList<>();
				// Members are sent back exactly as stored in the data file, without the kind
				// admin#directory#member that Google puts on each member, and member-list query
				// parameters such as roles are ignored.
				group.path("members").forEach(members::add);
				page(exchange, "admin#directory#members", "members", members, query);
			}
		} catch (RuntimeException e) {
			error(exchange, 400, "invalid", "Invalid Input: " + e.getMessage());
		}
	}

	private JsonNode find(String groupKey) {
		for (JsonNode group : groups) {
			// A groupKey matches only a group's email or id in this stub, while Google also
			// accepts a group alias.
			if (group.path("email").asText().equalsIgnoreCase(groupKey) || group.path("id").asText().equals(groupKey)) {
				return group;
			}
		}
		return null;
	}

	private JsonNode withoutMembers(JsonNode group) {
		ObjectNode copy = group.deepCopy();
		copy.remove("members");
		return copy.put("kind", "admin#directory#group");
	}

	private void page(HttpExchange exchange, String kind, String field, List<JsonNode> items, Map<String, String> query)
			throws IOException {
		// Page tokens here are plain numeric offsets into the list, where Google's are opaque
		// strings; a non-numeric token throws and ends in the 400 invalid answer.
		int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
		int size = Math.min(pageSize, Integer.parseInt(query.getOrDefault("maxResults", "200")));
		ObjectNode body = mapper.createObjectNode().put("kind", kind);
		body.putArray(field).addAll(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
		if (from + size < items.size()) {
			body.put("nextPageToken", String.valueOf(from + size));
		}
		send(exchange, 200, body);
	}

	private void error(HttpExchange exchange, int code, String reason, String message) throws IOException {
		ObjectNode error = mapper.createObjectNode();
		error.putObject("error").put("code", code).put("message", message).putArray("errors").addObject()
				.put("domain", "global").put("reason", reason).put("message", message);
		send(exchange, code, error);
	}

	private void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
		byte[] bytes = mapper.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
		Map<String, String> values = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return values;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
