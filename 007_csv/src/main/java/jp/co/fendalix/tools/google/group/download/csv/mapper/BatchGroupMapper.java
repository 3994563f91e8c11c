/*
 * Turns fetched groups into CSV rows for a chosen layout. Each group becomes one string array
 * through the builder pair for that layout, and a header row is placed in front. Groups have
 * different member counts, so the rows differ in length. The header is widened by repeating the
 * member header block until it covers the longest row. The result holds the header row first, then
 * one row per input group in input order.
 */
package jp.co.fendalix.tools.google.group.download.csv.mapper;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import jp.co.fendalix.cloudgate.model.group.GoogleAppsGroup;
import jp.co.fendalix.cloudgate.model.group.GoogleAppsMember;
import jp.co.fendalix.tools.google.group.download.csv.builder.GroupFormatBuilderV1;
import jp.co.fendalix.tools.google.group.download.csv.builder.GroupFormatBuilderV2;
import jp.co.fendalix.tools.google.group.download.csv.builder.MemberFormatBuilderV1;
import jp.co.fendalix.tools.google.group.download.csv.builder.MemberFormatBuilderV2;
import jp.co.fendalix.tools.google.group.download.csv.constants.Constants;
import jp.co.fendalix.tools.google.group.download.csv.enums.Version;

public class BatchGroupMapper {

    /**
     * Neither argument is checked. A null list fails at stream(), and a null version fails when
     * its headers are read.
     */
    public static List<String[]> googleAppsGroupToStringArrayList(List<GoogleAppsGroup> remoteGroups, Version version) {

        List<String[]> groups = remoteGroups.stream()
                .map(g -> getGroup(g, version))
                .collect(Collectors.toList());
        // Example for the newer layout: the headers start at 6 cells. If the longest row has 12
        // cells (two members of three), i takes the values 6 and 9, so the member block is
        // appended twice, giving 12 header cells. If no row is longer than 6 cells, no member
        // headers are added.
        int largestGroup = largestGroup(groups);
        // The enum's list is copied so that appending member headers does not change the list the
        // constant holds.
        List<String> headers = Lists.newArrayList(version.getGroupHeaders());

        /* 最も長い行に合わせてメンバーのヘッダーを繰り返す */
        for (int i = headers.size(); i < largestGroup; i += version.getMemberHeaders().size()) {
            headers.addAll(version.getMemberHeaders());
        }

        List<String[]> result = Lists.newArrayList();
        result.add(Iterables.toArray(headers, String.class));
        result.addAll(groups);
        return result;
    }

    /**
     * グループ行の最大の列数を取得する。
     */
    private static int largestGroup(List<String[]> groups) {
        int largestGroup = 0;
        for (String[] group : groups) {
            largestGroup = Math.max(largestGroup, group.length);
        }
        return largestGroup;
    }

    /**
     * Returns the name up to the first '@', so "team@x" becomes "team". A name without '@' is
     * returned whole, and a null or empty name is returned unchanged.
     */
    private static String getDisplayName(GoogleAppsGroup googleAppsGroup) {
        String name = googleAppsGroup.getGroupName();
        if (name == null || name.isEmpty()) {
            return name;
        }
        return (name.indexOf(Constants.NAME_DELIMITER) > -1) ? name.substring(0, name.indexOf(Constants.NAME_DELIMITER)) : name;
    }

    /**
     * Googleアプリケーションのグループ情報からCSVに出力するためグループ情報を取得する。
     *
     * @param googleAppsGroup GoogleアプリグループObject
     * @return CSVに書き込むためのグループ情報
     */
    private static String[] getGroup(GoogleAppsGroup googleAppsGroup, Version version) {
        /* グループ情報 */
        List<String> values = Lists.newArrayList();

        // A null group becomes a zero-length row, which still takes a line after the header.
        if (googleAppsGroup == null) {
            return Iterables.toArray(values, String.class);
        }

        if (version == Version.CLOUDGATE_4_9) {
            // In the older layout the source group id fills the groupId column. Each member gives
            // its id and its role name. A null member list is treated as empty, and null members
            // are skipped before the member builders are made.
            values.addAll(GroupFormatBuilderV1.groupFormatBuilderV1()
                    .operation(Constants.CREATE_GROUP)
                    .groupId(googleAppsGroup.getGroupId())
                    .groupName(getDisplayName(googleAppsGroup))
                    .description(googleAppsGroup.getDescription())
                    .members(
                            (Objects.nonNull(googleAppsGroup.getMembers()) ? Lists.newArrayList(googleAppsGroup.getMembers()) : Lists.<GoogleAppsMember>newArrayList())
                                    .stream()
                                    .filter(Objects::nonNull)
                                    .map(m -> MemberFormatBuilderV1.memberFormatBuilderV1()
                                            .memberId(m.getMemberId()).memberPermission(m.getRole().name()))
                                    .collect(Collectors.toList())
                    )
                    .build());
        }

        // In the newer layout the groupId column is left empty. The source group id goes to
        // googleGroupId instead, the active flag is set to true, and every member gets the default
        // member type.
        if (version == Version.CLOUDGATE_4_10) {
            values.addAll(GroupFormatBuilderV2.groupFormatBuilderV2()
                    .operation(Constants.CREATE_GROUP)
                    .groupId("")
                    .groupName(getDisplayName(googleAppsGroup))
                    .description(googleAppsGroup.getDescription())
                    .googleGroupActive(true)
                    .googleGroupId(googleAppsGroup.getGroupId())
                    .members(
                            (Objects.nonNull(googleAppsGroup.getMembers()) ? Lists.newArrayList(googleAppsGroup.getMembers()) : Lists.<GoogleAppsMember>newArrayList())
                                    .stream()
                                    .filter(Objects::nonNull)
                                    .map(m -> MemberFormatBuilderV2.memberFormatBuilderV2()
                                            .memberType(Constants.DEFAULT_MEMBER_TYPE)
                                            .memberId(m.getMemberId()).memberPermission(m.getRole().name()))
                                    .collect(Collectors.toList())
                    )
                    .build());
        }

        // With a version matching neither branch, such as null, no values are added and the row is
        // empty.
        return Iterables.toArray(values, String.class);
    }
}
