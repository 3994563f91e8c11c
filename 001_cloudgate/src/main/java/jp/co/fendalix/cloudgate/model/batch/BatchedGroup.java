/*
 * Holds one group row of a batch: group ID, name, description and a member list, with the type tag
 * set to GROUP in the constructor. byOperation builds a Guava Predicate that keeps rows with a
 * given operation, and TO_GROUP_ID turns rows into their group IDs, so a caller can filter a list
 * of rows and then collect its IDs. Validation groups require a non-blank group ID for create,
 * edit and delete, but a non-blank name only for create and edit.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Delete;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.group.GoogleAppsMember;

import org.hibernate.validator.constraints.NotBlank;

/**
 * バッチでグループを登録、更新、削除する際の処理をまとめたクラスです。
 *
 */
public class BatchedGroup extends Batched {

    /** UID */
    private static final long serialVersionUID = 5385233391856695651L;

    /** グループID */
    @NotBlank(groups = { Create.class, Edit.class, Delete.class })
    private String groupId;

    /** グループ名 */
    @NotBlank(groups = { Create.class, Edit.class })
    private String groupName;

    /** 説明文 */
    private String description;

    /** メンバー */
    private List<GoogleAppsMember> members = Lists.newArrayList();

    /**
     * 指定された操作タイプとマッチするものをフィルタするための {@link Predicate} を生成します。
     *
     * @param operation 操作タイプ
     *
     * @return {@link Predicate}
     */

    public static Predicate<BatchedGroup> byOperation(final BatchOperation operation) {
        // The operation is captured from the factory argument, so each call gives a separate
        // predicate bound to one operation.
        return new Predicate<BatchedGroup>() {
            @Override
            public boolean apply(@Nullable final BatchedGroup batchedGroup) {
                // Null rows are rejected, and operations are compared by reference, so a null
                // operation argument matches only rows whose operation is also null.
                return batchedGroup != null && operation == batchedGroup.getOperation();
            }
        };
    }

    /**
     * {@link BatchedGroup} からグループIDを取り出すための {@link Function} です。
     */
    public static final Function<BatchedGroup, String> TO_GROUP_ID = new Function<BatchedGroup, String>() {
        @Override
        public String apply(final BatchedGroup input) {
            // A null row maps to an empty string, not null, but a row whose groupId was never set
            // still yields null.
            return input != null ? input.groupId : "";
        }
    };

    /**
     * グループIDを取得します。
     *
     * @return グループID
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * インスタンスを生成します。
     */
    public BatchedGroup() {
        // Tagging here means every group row carries the GROUP type before any field is filled.
        setType(Type.GROUP);
    }

    /**
     * グループIDを設定します。
     *
     * @param groupId グループID
     */
    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    /**
     * グループ名を取得します。
     *
     * @return グループ名
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * グループ名を設定します。
     *
     * @param groupName グループ名
     */
    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    /**
     * 説明文を取得します。
     *
     * @return 説明文
     */
    public String getDescription() {
        return description;
    }

    /**
     * 説明文を設定します。
     *
     * @param description 説明文
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * グループメンバーを取得します。
     *
     * @return グループメンバー
     */
    public Iterable<GoogleAppsMember> getMembers() {
        // The live list is returned, not a copy, so adding or clearing members while a caller
        // iterates makes the ArrayList iterator throw ConcurrentModificationException.
        return members;
    }

    /**
     * 全てのメンバーを削除します。
     */
    public void removeAllMembers() {
        members.clear();
    }

    /**
     * グループメンバーを設定します。
     *
     * @param members グループメンバー
     */
    protected void setMembers(final List<GoogleAppsMember> members) {
        // The argument is copied into a new ArrayList, so later changes to the caller's list don't
        // reach this row.
        this.members = Lists.newArrayList(members);
    }

    /**
     * グループメンバーを追加します。
     *
     * @param member グループメンバー
     */
    public void addMember(final GoogleAppsMember member) {
        // Neither duplicates nor null are checked, so the same member can appear twice.
        members.add(member);
    }
}
