/*
 * Jackson binding of a group member that keeps only email, role and type. GoogleDirectory reads
 * role through GoogleAppsGroupRole.valueOf, so the text has to equal one of that enum's constant
 * names.
 */
package jp.co.fendalix.tools.google.group.download.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * メンバー（Directory API の member リソース）
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleMember {

  private String email;

  private String role;

  private String type;

  public String getEmail() {
    return email;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public String getRole() {
    return role;
  }

  public void setRole(final String role) {
    this.role = role;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }
}
