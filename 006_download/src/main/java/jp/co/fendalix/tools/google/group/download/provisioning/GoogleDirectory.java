/*
 * Downloads groups and their members from the Google Directory API. download first calls signIn,
 * which reads the service account key file, signs a JWT with its RSA key, and trades that JWT at
 * the token endpoint for an access token. Every later request goes through get with that token.
 * Groups come either from the paged domain list or one by one from -groupIds. Each group's members
 * are then fetched page by page and copied into GoogleAppsGroup objects. Failures surface as
 * GoogleGroupDownloadAppException with a message key and an exit code.
 */
package jp.co.fendalix.tools.google.group.download.provisioning;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.json.webtoken.JsonWebSignature;
import com.google.api.client.json.webtoken.JsonWebToken;
import com.google.api.client.util.PemReader;
import com.google.api.client.util.SecurityUtils;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import jp.co.fendalix.cloudgate.common.exception.DeserializationException;
import jp.co.fendalix.cloudgate.ext.google.exception.GoogleException;
import jp.co.fendalix.cloudgate.ext.google.impl.GoogleClient;
import jp.co.fendalix.cloudgate.ext.google.impl.GoogleResponse;
import jp.co.fendalix.cloudgate.model.group.GoogleAppsGroup;
import jp.co.fendalix.cloudgate.model.group.GoogleAppsMember;
import jp.co.fendalix.cloudgate.model.group.enums.GoogleAppsGroupRole;
import jp.co.fendalix.tools.google.group.download.GoogleGroupDownloadAppException;
import jp.co.fendalix.tools.google.group.download.model.AppParams;
import jp.co.fendalix.tools.google.group.download.model.GoogleGroup;
import jp.co.fendalix.tools.google.group.download.model.GoogleGroups;
import jp.co.fendalix.tools.google.group.download.model.GoogleMember;
import jp.co.fendalix.tools.google.group.download.model.GoogleMembers;
import jp.co.fendalix.tools.google.group.download.model.error.GoogleError;
import jp.co.fendalix.tools.google.group.download.model.error.GoogleErrorInfo;
import jp.co.fendalix.tools.google.group.download.util.AppCommon;

/**
 * Google Directory APIからグループとメンバーを取得する。
 * サービスアカウントの秘密鍵で署名したJWTで管理者としてサインインする（JWT bearer grant）。
 *
 */
@ApplicationScoped
public class GoogleDirectory {

  /** Directory APIのグループ読み取りスコープ */
  private static final String SCOPE = "https://www.googleapis.com/auth/admin.directory.group.readonly";

  /**
   * Grant type of the JWT bearer flow, posted together with the signed assertion to the token
   * endpoint.
   */
  private static final String GRANT_TYPE = "urn:ietf:params:oauth:grant-type:jwt-bearer";

  /** 1ページの最大件数（Googleの上限） */
  private static final int MAX_RESULTS = 200;

  @Inject
  private GoogleClient client;

  /**
   * Parses the key file and the token endpoint's answers into JsonNode trees.
   */
  @Inject
  @Provision
  private ObjectMapper objectMapper;

  @Inject
  @GoogleError
  private ObjectMapper errorMapper;

  /**
   * グループ（全グループ、または指定グループID）とそのメンバーを取得する。
   *
   * @param params 起動パラメータ
   * @return グループ
   * @throws GoogleGroupDownloadAppException 秘密鍵・Googleのエラー、グループなしの場合
   */
  public List<GoogleAppsGroup> download(final AppParams params) throws GoogleGroupDownloadAppException {

    // Sign-in comes first, so a key or token failure ends the run before any Directory request is
    // sent.
    String token = signIn(params);

    List<GoogleGroup> groups = new ArrayList<>();
    // Only null selects the whole domain. A given -groupIds takes the per-ID branch, where a group
    // that does not exist ends the run through get's 404 handling.
    if (params.getGroupIds() == null) {
      String pageToken = null;
      do {
        // The URL is rebuilt on each pass because get writes the page token into it. For example,
        // a domain with 450 groups takes three requests of at most 200 each.
        GenericUrl url = url(params, "groups").set("domain", params.getDomain()).set("maxResults", MAX_RESULTS);
        GoogleGroups page = get(url, pageToken, token, GoogleGroups.class);
        if (page.getGroups() != null) {
          groups.addAll(page.getGroups());
        }
        pageToken = page.getNextPageToken();
      } while (pageToken != null);
    } else {
      for (String groupId : AppCommon.parseGroupIds(params.getGroupIds())) {
        groups.add(get(url(params, "groups", groupId), null, token, GoogleGroup.class));
      }
    }
    // An empty result is reported with exit code NO_GROUPS_FOUND (2) and the domain as the detail.
    if (groups.isEmpty()) {
      throw GoogleGroupDownloadAppException.noGroupsFound("no_groups_found", null, params.getDomain());
    }

    List<GoogleAppsGroup> result = new ArrayList<>();
    for (GoogleGroup group : groups) {
      GoogleAppsGroup appsGroup = new GoogleAppsGroup();
      appsGroup.setId(group.getId());
      // The group email, not the Directory id, becomes the CloudGate group ID; it is also the key
      // in the members path below.
      appsGroup.setGroupId(group.getEmail());
      appsGroup.setGroupName(group.getName());
      appsGroup.setDescription(group.getDescription());
      appsGroup.setMembers(new ArrayList<>());

      String pageToken = null;
      do {
        // Member paging repeats the group paging pattern once per group, so the number of requests
        // grows with the number of groups.
        GenericUrl url = url(params, "groups", group.getEmail(), "members").set("maxResults", MAX_RESULTS);
        GoogleMembers page = get(url, pageToken, token, GoogleMembers.class);
        if (page.getMembers() != null) {
          for (GoogleMember member : page.getMembers()) {
            GoogleAppsMember appsMember = GoogleAppsMember.newGoogleAppsMember(member.getEmail(),
              GoogleAppsGroupRole.valueOf(member.getRole()));
            appsMember.setType(member.getType());
            appsGroup.getMembers().add(appsMember);
          }
        }
        pageToken = page.getNextPageToken();
      } while (pageToken != null);
      result.add(appsGroup);
    }
    return result;
  }

  /**
   * サービスアカウントとしてサインインし、アクセストークンを得る。
   */
  private String signIn(final AppParams params) throws GoogleGroupDownloadAppException {

    String assertion;
    try {
      // Only the private_key and client_email fields of the key file JSON are read. path() yields
      // a missing node rather than null, so an absent field reads as empty text.
      JsonNode key = objectMapper.readTree(new File(params.getKeyFile()));
      // Takes the first PEM section titled PRIVATE KEY, that is an unencrypted PKCS#8 key, from
      // the key text.
      PemReader.Section section = PemReader.readFirstSectionAndClose(
        new StringReader(key.path("private_key").asText()), "PRIVATE KEY");
      // A missing section is turned into an IOException so it is reported like any other key
      // problem.
      if (section == null) {
        throw new IOException("no private key in " + params.getKeyFile());
      }
      // The section's Base64-decoded bytes are loaded as an RSA PKCS#8 key; a non-RSA or damaged
      // key fails here with a GeneralSecurityException.
      PrivateKey privateKey = SecurityUtils.getRsaKeyFactory()
        .generatePrivate(new PKCS8EncodedKeySpec(section.getBase64DecodedBytes()));

      // JWT times are in whole seconds, and expiry is one hour after issue: a token issued at 1000
      // expires at 4600.
      long now = System.currentTimeMillis() / 1000;
      // The issuer is the service account, the subject is the administrator it acts for, and the
      // audience is the token endpoint. scope is added as an extra claim through set().
      JsonWebToken.Payload payload = new JsonWebToken.Payload()
        .setIssuer(key.path("client_email").asText())
        .setAudience(params.getTokenUri())
        .setSubject(params.getAdminId())
        .setIssuedAtTimeSeconds(now)
        .setExpirationTimeSeconds(now + 3600);
      payload.set("scope", SCOPE);
      // Signed with RS256 using the key loaded above; the resulting compact JWS string is the
      // assertion.
      assertion = JsonWebSignature.signUsingRsaSha256(privateKey, JacksonFactory.getDefaultInstance(),
        new JsonWebSignature.Header().setAlgorithm("RS256").setType("JWT"), payload);
    } catch (IOException | GeneralSecurityException | RuntimeException e) {
      // RuntimeException is caught as well, so any failure while reading the key or signing ends
      // as private_key_error with PROVISION_ERROR (3).
      throw GoogleGroupDownloadAppException.provisionError("private_key_error", e, e.getMessage());
    }

    try {
      // grant_type and assertion are sent as form fields. GoogleClient does not throw on error
      // statuses, so the status is checked here.
      GoogleResponse<Map> response = client.post(new GenericUrl(params.getTokenUri()),
        new UrlEncodedContent(ImmutableMap.of("grant_type", GRANT_TYPE, "assertion", assertion)), Map.class);
      // The body is parsed before the status check because both the success answer and the error
      // answer are read from it.
      JsonNode body = objectMapper.readTree(response.getEntityAsString());
      // On a non-200 answer, the OAuth error field becomes the message key and error_description
      // becomes the detail, or null when that field is absent.
      if (response.getStatus() != 200) {
        throw GoogleGroupDownloadAppException.provisionError(body.path("error").asText(), null,
          body.path("error_description").asText(null));
      }
      // This token becomes the bearer authorization of every Directory request.
      return body.path("access_token").asText();
    } catch (GoogleException | IOException e) {
      // GoogleException covers transport failures reported by GoogleClient, and IOException covers
      // an unreadable body; both end as request_failed.
      throw GoogleGroupDownloadAppException.provisionError("request_failed", e, e.getMessage());
    }
  }

  /**
   * Directory APIをGETする。Googleのエラーは、notFoundならグループなし、それ以外はプロビジョニングエラー。
   */
  private <T> T get(final GenericUrl url, final String pageToken, final String token, final Class<T> type)
    throws GoogleGroupDownloadAppException {

    // The page token is written into the URL object passed in, which is why download builds a
    // fresh URL for each page.
    if (pageToken != null) {
      url.set("pageToken", pageToken);
    }
    try {
      GoogleResponse<T> response = client.get(url, token, type);
      if (response.getStatus() == 200) {
        // Only 200 counts as success; any other status, 201 and 204 included, is read as an error
        // body.
        return response.getEntity();
      }
      GoogleErrorInfo error = errorMapper.readValue(response.getEntityAsString(), GoogleErrorInfo.class);
      // The first reason becomes the message key, for example notFound. With no reasons, the
      // numeric code is used instead, for example "403".
      String reason = (error.getErrors() == null || error.getErrors().isEmpty())
        ? String.valueOf(error.getCode()) : error.getErrors().get(0).getReason();
      // 404 maps to NO_GROUPS_FOUND (2) and every other status to PROVISION_ERROR (3); both carry
      // Google's message as the detail.
      if (response.getStatus() == 404) {
        throw GoogleGroupDownloadAppException.noGroupsFound(reason, null, error.getMessage());
      }
      throw GoogleGroupDownloadAppException.provisionError(reason, null, error.getMessage());
    } catch (GoogleException | DeserializationException | IOException e) {
      // A failed request, or an error body that cannot be read into GoogleErrorInfo, ends as
      // request_failed. The exceptions thrown above are not of these types, so they pass through
      // unchanged.
      throw GoogleGroupDownloadAppException.provisionError("request_failed", e, e.getMessage());
    }
  }

  private static GenericUrl url(final AppParams params, final String... path) {

    // Each part is appended to the Directory base address as its own path segment. For example,
    // groups, a group email and members give .../groups/{email}/members.
    GenericUrl url = new GenericUrl(params.getDirectoryUri());
    for (String part : path) {
      url.getPathParts().add(part);
    }
    return url;
  }
}
