/*
 * One page of a group's members list answer. members stays null when the answer has none, and
 * GoogleDirectory keeps requesting pages until nextPageToken comes back null.
 */
package jp.co.fendalix.tools.google.group.download.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * メンバー一覧（Directory API members.list の応答）
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleMembers {

  private List<GoogleMember> members;

  private String nextPageToken;

  public List<GoogleMember> getMembers() {
    return members;
  }

  public void setMembers(final List<GoogleMember> members) {
    this.members = members;
  }

  public String getNextPageToken() {
    return nextPageToken;
  }

  public void setNextPageToken(final String nextPageToken) {
    this.nextPageToken = nextPageToken;
  }
}
