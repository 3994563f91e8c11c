/*
 * Jackson binding of a Directory API group resource that keeps id, email, name and description and
 * ignores every other property. GoogleDirectory copies these fields into a GoogleAppsGroup, using
 * the email both as the CloudGate group ID and in the members request path.
 */
package jp.co.fendalix.tools.google.group.download.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * グループ（Directory API の group リソース）
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleGroup {

  private String id;

  private String email;

  private String name;

  private String description;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }
}
