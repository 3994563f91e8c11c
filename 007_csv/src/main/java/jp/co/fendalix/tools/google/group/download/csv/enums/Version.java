/*
 * Lists the two supported CSV layouts. Each layout has the label a caller selects it by, the
 * header cells for the group part and the header cells for one member block. Lookup by label
 * ignores case. A null or empty label falls back to the newer layout, and an unknown label gives
 * null instead of an exception.
 */
package jp.co.fendalix.tools.google.group.download.csv.enums;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import jp.co.fendalix.tools.google.group.download.csv.exceptions.GoogleGroupDownloadCsvException;

public enum Version {
    CLOUDGATE_4_9("OLD", Lists.newArrayList("operation", "groupId", "groupName", "description"),
            Lists.newArrayList("memberId", "memberPermission")),
    CLOUDGATE_4_10("NEW",
            Lists.newArrayList("operation", "groupId", "displayName", "description", "googleGroupActive", "googleGroupId"),
            Lists.newArrayList("memberType", "memberId", "memberPermission"));
    private String version;
    private List<String> groupHeaders;
    private List<String> memberHeaders;

    /**
     * The header lists are stored as passed, and the getters return those same mutable lists.
     * Changing a returned list would therefore change it for every later use, which is why callers
     * copy it before appending.
     */
    Version(String version, List<String> groupHeaders, List<String> memberHeaders) {
        this.version = version;
        this.groupHeaders = groupHeaders;
        this.memberHeaders = memberHeaders;
    }

    public List<String> getGroupHeaders() {
        return groupHeaders;
    }

    public List<String> getMemberHeaders() {
        return memberHeaders;
    }

    public String getVersion() {
        return version;
    }

    public static Version getDefault() {
        return CLOUDGATE_4_10;
    }

    /**
     * Collects each constant's label in declaration order, giving {"OLD", "NEW"}.
     */
    public static String[] getSupportedVersions() {
        return Iterables.toArray(Arrays.asList(Version.values()).stream().map(v -> v.getVersion()).collect(Collectors.toList()), String.class);
    }

    /**
     * Example: "new" returns CLOUDGATE_4_10, "" returns the default, and "X" returns null, so
     * callers must check for null. Any exception raised during the search is caught and also gives
     * null.
     */
    public static Version get(String value) throws GoogleGroupDownloadCsvException {

        try {
            if (value != null && !value.isEmpty()) {
                for (Version nextEnum : Version.values()) {
                    if (nextEnum.getVersion().equalsIgnoreCase(value)) {
                        return nextEnum;
                    }
                }
                return null;
            } else {
                return getDefault();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
