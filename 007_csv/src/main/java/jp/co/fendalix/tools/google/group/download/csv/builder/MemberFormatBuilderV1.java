/*
 * Produces the two cells, member id then permission, that one member adds to a row built by
 * GroupFormatBuilderV1. Each setter stores one value and returns this for chaining.
 */
package jp.co.fendalix.tools.google.group.download.csv.builder;

import com.google.common.collect.Lists;

import java.util.List;

public class MemberFormatBuilderV1 {

    public static MemberFormatBuilderV1 memberFormatBuilderV1() {
        return new MemberFormatBuilderV1();
    }

    private String memberId;
    private String memberPermission;

    public MemberFormatBuilderV1 memberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public MemberFormatBuilderV1 memberPermission(String memberPermission) {
        this.memberPermission = memberPermission;
        return this;
    }

    /**
     * The result always has two cells, nulls included, so every member block has a fixed width.
     */
    public List<String> build() {
        return Lists.newArrayList(memberId, memberPermission);
    }
}
