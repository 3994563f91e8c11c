/*
 * Holds one membership row of a batch: group ID, member ID, key and role, tagged MEMBER in the
 * constructor. Two factories return Guava Functions that turn GoogleAppsMember objects into rows
 * for a fixed operation and group. The first takes the key from the member's own ID. The second
 * looks the member ID up among the differing entries of a MapDifference and takes the ID of the
 * right-hand value. Group ID, member ID and key must be non-blank for create, edit and delete,
 * while role has no constraint.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.google.common.base.Function;
import com.google.common.collect.MapDifference;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Delete;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.group.GoogleAppsMember;
import jp.co.fendalix.cloudgate.model.group.enums.GoogleAppsGroupRole;

import org.hibernate.validator.constraints.NotBlank;

/**
 * バッチ経由でグループにメンバーを所属させる、またはグループメンバを削除する場合の処理をまとめたクラスです。
 *
 */
public class BatchedMember extends Batched {

    /** UID */
    private static final long serialVersionUID = -7737535632738759671L;

    /** 権限ロール */
    private GoogleAppsGroupRole role;

    /** グループID */
    @NotBlank(groups = { Create.class, Edit.class, Delete.class })
    private String groupId;

    /** 会員ID */
    @NotBlank(groups = { Create.class, Edit.class, Delete.class })
    private String memberId;

    /** Key */
    @NotBlank(groups = { Create.class, Edit.class, Delete.class })
    private String key;

    /**
     * {@link GoogleAppsMember} から {@link BatchedMember} へ変換する {@link Function} を生成します。
     *
     * @param operationType 操作タイプ
     * @param groupId グループID
     *
     * @return {@link BatchedMember}
     */
    public static Function<GoogleAppsMember, BatchedMember> toBatchedMemberFn(
            final BatchOperation operationType,
            final String groupId) {
        return new Function<GoogleAppsMember, BatchedMember>() {
            @Override
            @Nullable
            public BatchedMember apply(@Nullable final GoogleAppsMember member) {
                // A null member yields null, so a list transformed with this function keeps a null
                // in that slot.
                if (member == null) {
                    return null;
                }

                final BatchedMember batchedMember = new BatchedMember();
                batchedMember.setGroupId(groupId);
                // The key comes from the member's getId, while memberId comes from getMemberId, so
                // the two fields hold different values of the same member.
                batchedMember.setKey(member.getId());
                batchedMember.setMemberId(member.getMemberId());
                batchedMember.setRole(member.getRole());
                batchedMember.setOperation(operationType);

                return batchedMember;
            }
        };
    }

    /**
     * {@link GoogleAppsMember} から {@link BatchedMember} へ変換する {@link Function} を生成します。
     *
     * @param operationType 操作タイプ
     * @param groupId グループID
     * @param difference マップの差分
     *
     * @return {@link BatchedMember}
     */
    public static Function<GoogleAppsMember, BatchedMember> toBatchedMemberFn(
            final BatchOperation operationType,
            final String groupId,
            final MapDifference<String, GoogleAppsMember> difference) {
        return new Function<GoogleAppsMember, BatchedMember>() {
            @Override
            @Nullable
            public BatchedMember apply(@Nullable final GoogleAppsMember member) {
                if (member == null) {
                    return null;
                }

                final BatchedMember batchedMember = new BatchedMember();
                batchedMember.setGroupId(groupId);
                // The key is taken from the difference rather than from this member. The member ID
                // must therefore be a key of entriesDiffering; for any other member the lookup
                // yields null and rightValue throws NullPointerException.
                batchedMember.setKey(getKey(member.getMemberId()));
                batchedMember.setMemberId(member.getMemberId());
                batchedMember.setRole(member.getRole());
                batchedMember.setOperation(operationType);

                return batchedMember;
            }

            // 差分の右側（新しい側）のメンバーからKeyを取得する
            private String getKey(final String memberId) {
                // Example: if the left map has "m1" mapped to a member with ID "A" and the right
                // map has "m1" mapped to an unequal member with ID "B", the key becomes "B".
                return difference.entriesDiffering().get(memberId).rightValue().getId();
            }
        };
    }

    /**
     * インスタンスを生成します。
     */
    public BatchedMember() {
        // Tagging here means every membership row carries the MEMBER type before any field is
        // filled.
        setType(Type.MEMBER);
    }

    /**
     * 権限ロールを取得します。
     *
     * @return 権限ロール
     */
    public GoogleAppsGroupRole getRole() {
        return role;
    }

    /**
     * 権限ロールを設定します。
     * @param role 権限
     */
    public void setRole(GoogleAppsGroupRole role) {
        // No constraint is declared on role, so null passes every validation group.
        this.role = role;
    }

    /**
     * グループIDを取得します。
     *
     * @return グループID
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * グループIDを設定します。
     *
     * @param groupId グループID
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 会員IDを取得します。
     *
     * @return 会員ID
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * 会員IDを設定します。
     *
     * @param memberId 会員ID
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Keyを取得します。
     *
     * @return Key
     */
    public String getKey() {
        return key;
    }

    /**
     * Keyを設定します。
     *
     * @param key Key
     */
    public void setKey(String key) {
        this.key = key;
    }
}
