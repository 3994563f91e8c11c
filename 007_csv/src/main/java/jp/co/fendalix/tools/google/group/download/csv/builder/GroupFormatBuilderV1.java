/*
 * Builds one flat CSV row for a group in the older layout: four group cells, then each member's
 * cells in list order. Each setter stores one value and returns the same builder for chaining.
 * build reads the fields in a fixed order, so that order has to match the group header list it is
 * paired with.
 */
package jp.co.fendalix.tools.google.group.download.csv.builder;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

public class GroupFormatBuilderV1 {

    public static GroupFormatBuilderV1 groupFormatBuilderV1() {
        return new GroupFormatBuilderV1();
    }

    private String operation;
    private String groupId;
    private String groupName;
    private String description;

    private List<MemberFormatBuilderV1> members;

    public GroupFormatBuilderV1 operation(String operation) {
        this.operation = operation;
        return this;
    }

    public GroupFormatBuilderV1 groupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupFormatBuilderV1 groupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public GroupFormatBuilderV1 description(String description) {
        this.description = description;
        return this;
    }

    public GroupFormatBuilderV1 members(List<MemberFormatBuilderV1> members) {
        this.members = members;
        return this;
    }

    /**
     * Unset fields become null cells. Example: "CREATE", "g1", "n", null plus two members gives
     * eight cells, four group cells then two per member. A null or empty member list leaves only
     * the four group cells.
     */
    public List<String> build() {
        List<String> values = Lists.newArrayList();
        values.add(operation);
        values.add(groupId);
        values.add(groupName);
        values.add(description);
        if (members != null && !members.isEmpty()) {
            members.stream().filter(Objects::nonNull).forEach(m -> values.addAll(m.build()));
        }
        return values;
    }
}
