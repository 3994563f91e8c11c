/*
 * Builds one flat CSV row for a group in the newer layout: six group cells, then each member's
 * cells. As in the older builder, each setter stores a value and returns this for chaining. build
 * emits the fields in a fixed order that must line up with the matching header list.
 */
package jp.co.fendalix.tools.google.group.download.csv.builder;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

public class GroupFormatBuilderV2 {

    public static GroupFormatBuilderV2 groupFormatBuilderV2() {
        return new GroupFormatBuilderV2();
    }

    private String operation;
    private String groupId;
    private String displayName;
    private String description;

    /**
     * This field is a primitive, so an unset flag is false and is written as "false", unlike unset
     * String fields, which become null cells.
     */
    private boolean googleGroupActive;
    private String googleGroupId;

    private List<MemberFormatBuilderV2> members;

    public GroupFormatBuilderV2 operation(String operation) {
        this.operation = operation;
        return this;
    }

    public GroupFormatBuilderV2 groupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Despite the setter's name, the value is stored in displayName and written as the third cell.
     */
    public GroupFormatBuilderV2 groupName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public GroupFormatBuilderV2 description(String description) {
        this.description = description;
        return this;
    }

    public GroupFormatBuilderV2 googleGroupActive(boolean googleGroupActive) {
        this.googleGroupActive = googleGroupActive;
        return this;
    }

    public GroupFormatBuilderV2 googleGroupId(String googleGroupId) {
        this.googleGroupId = googleGroupId;
        return this;
    }

    public GroupFormatBuilderV2 members(List<MemberFormatBuilderV2> members) {
        this.members = members;
        return this;
    }

    public List<String> build() {
        List<String> values = Lists.newArrayList();
        values.add(operation);
        values.add(groupId);
        values.add(displayName);
        values.add(description);
        // Boolean.toString gives "true" or "false", so this cell is never null.
        values.add(Boolean.toString(googleGroupActive));
        values.add(googleGroupId);
        // Null entries are skipped, so a list holding one null member and one valid member adds
        // only three cells.
        if (members != null && !members.isEmpty()) {
            members.stream().filter(Objects::nonNull).forEach(m -> values.addAll(m.build()));
        }
        return values;
    }
}
