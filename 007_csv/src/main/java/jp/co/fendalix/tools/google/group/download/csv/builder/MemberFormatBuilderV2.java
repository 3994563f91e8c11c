/*
 * Produces the three cells, type then id then permission, that one member adds to a row built by
 * GroupFormatBuilderV2. Each setter stores one value and returns this for chaining.
 */
package jp.co.fendalix.tools.google.group.download.csv.builder;

import com.google.common.collect.Lists;

import java.util.List;

public class MemberFormatBuilderV2 {

    public static MemberFormatBuilderV2 memberFormatBuilderV2() {
        return new MemberFormatBuilderV2();
    }

    private String memberType;
    private String memberId;
    private String memberPermission;

    public MemberFormatBuilderV2 memberType(String memberType) {
        this.memberType = memberType;
        return this;
    }

    public MemberFormatBuilderV2 memberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public MemberFormatBuilderV2 memberPermission(String memberPermission) {
        this.memberPermission = memberPermission;
        return this;
    }

    /**
     * The result always has three cells, nulls included. This keeps every member block the same
     * width, so the blocks line up with the repeated member headers.
     */
    public List<String> build() {
        return Lists.newArrayList(memberType, memberId, memberPermission);
    }
}
