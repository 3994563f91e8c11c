/*
 * One page of a groups list answer. groups stays null when the answer has none, and a null
 * nextPageToken ends GoogleDirectory's paging loop.
 */
package jp.co.fendalix.tools.google.group.download.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * グループ一覧（Directory API groups.list の応答）
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleGroups {

  private List<GoogleGroup> groups;

  private String nextPageToken;

  public List<GoogleGroup> getGroups() {
    return groups;
  }

  public void setGroups(final List<GoogleGroup> groups) {
    this.groups = groups;
  }

  public String getNextPageToken() {
    return nextPageToken;
  }

  public void setNextPageToken(final String nextPageToken) {
    this.nextPageToken = nextPageToken;
  }
}
