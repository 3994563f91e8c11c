/*
 * Holds the command-line options, which JCommander fills in through the field annotations.
 * -keyFile, -adminId and -domain are required; the other options keep their defaults or stay null.
 * GoogleDirectory reads these values to sign in and to build its request URLs.
 */
package jp.co.fendalix.tools.google.group.download.model;

import com.beust.jcommander.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 起動パラメータ
 *
 */
public class AppParams {

  /**
   * The main parameter collects any bare words that are not options.
   */
  @Parameter(description = "(only the options)")
  private List<String> commands = new ArrayList<>();

  @Parameter(names = "-help", help = true, description = "Show this usage")
  private boolean help;

  @Parameter(names = "-keyFile", required = true, description = "Service account key file (JSON, as Google issues it)")
  private String keyFile;

  @Parameter(names = "-adminId", required = true, description = "Administrator account the service account acts for")
  private String adminId;

  @Parameter(names = "-domain", required = true, description = "Domain whose groups are downloaded")
  private String domain;

  /**
   * Stays null when the option is absent, and GoogleDirectory then downloads every group of the
   * domain. Any given value, even an empty one, goes through AppCommon.parseGroupIds instead.
   */
  @Parameter(names = "-groupIds", description = "Comma-separated group IDs to download (default: all groups of the domain)")
  private String groupIds;

  @Parameter(names = "-output", description = "Folder the CSV file is written to (default: current folder)")
  private String output;

  /**
   * Passed as text to Version.get when the CSV is written; NEW applies when the option is missing.
   */
  @Parameter(names = "-version", description = "CSV format: NEW (CloudGate 4.10) or OLD (CloudGate 4.9)")
  private String version = "NEW";

  /**
   * The same value serves as the JWT audience and as the address the signed assertion is posted
   * to.
   */
  @Parameter(names = "-tokenUri", description = "Google OAuth 2.0 token endpoint")
  private String tokenUri = "https://oauth2.googleapis.com/token";

  @Parameter(names = "-directoryUri", description = "Google Admin SDK Directory API address")
  private String directoryUri = "https://admin.googleapis.com/admin/directory/v1";

  public List<String> getCommands() {
    return commands;
  }

  public boolean isHelp() {
    return help;
  }

  public String getKeyFile() {
    return keyFile;
  }

  public String getAdminId() {
    return adminId;
  }

  public String getDomain() {
    return domain;
  }

  public String getGroupIds() {
    return groupIds;
  }

  public String getOutput() {
    return output;
  }

  public String getVersion() {
    return version;
  }

  public String getTokenUri() {
    return tokenUri;
  }

  public String getDirectoryUri() {
    return directoryUri;
  }
}
