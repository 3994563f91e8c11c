/*
 * Models one member of a Google Apps group, holding an id, a member id, a role and a type. Besides
 * plain getters and setters, it exposes three shared, stateless Guava helpers: a predicate that
 * accepts non-null members with a member id, a function that extracts the member id, and an
 * equivalence that treats two members as the same when their member ids match ignoring case and
 * their roles are identical. newGoogleAppsMember sets only memberId and role, leaving id and type
 * null.
 */
package jp.co.fendalix.cloudgate.model.group;

import com.google.common.base.Equivalence;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;

import java.io.Serializable;
import java.util.Locale;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.model.group.enums.GoogleAppsGroupRole;

/**
 * GoogleAppsのグループメンバー情報を表すクラスです。
 */
public class GoogleAppsMember implements Serializable {

	// -------------------------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------------------------

	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = -8680623116481632909L;

	/**
	 * メンバーかどうかを判定するPredicate
	 */
	private static final Predicate<GoogleAppsMember> M_PRED = new Predicate<GoogleAppsMember>() {
		@Override
		public boolean apply(@Nullable final GoogleAppsMember member) {
			// Rejects both a null member and a member whose memberId is unset; M_EQ reads memberId
			// without a null check, so members given to it need to meet this test.
			return (member != null) && (member.getMemberId() != null);
		}
	};

	/**
	 * メンバーIDを定義するFunction
	 */
	private static final Function<GoogleAppsMember, String> M_FN = new Function<GoogleAppsMember, String>() {
		@Override
		@Nullable
		public String apply(@Nullable final GoogleAppsMember member) {

			// A null member maps to null rather than throwing, so a transformed list keeps a null
			// entry at that position.
			if (member == null) {
				return null;
			}

			return member.getMemberId();

		}
	};

	/**
	 * 等値比較ロジックを定義するEquivalence
	 */
	private static final Equivalence<GoogleAppsMember> M_EQ = new Equivalence<GoogleAppsMember>() {
		@Override
		protected boolean doEquivalent(final GoogleAppsMember left, final GoogleAppsMember right) {
			// Guava calls this only for two non-null members, and memberId must be non-null too.
			// For example "Alice@x" and "alice@x" with the same role are equivalent, while the
			// same id with two different roles is not.
			return left.getMemberId().equalsIgnoreCase(right.getMemberId()) &&
					(left.getRole() == right.getRole());
		}

		@Override
		protected int doHash(final GoogleAppsMember member) {
			// Lowercasing with Locale.ROOT makes ids that differ only in case hash alike, as the
			// case-insensitive test requires; a locale-dependent lowercase could split them, e.g.
			// under a Turkish locale "I" lowers to a dotless i.
			return Objects.hashCode(member.getMemberId().toLowerCase(Locale.ROOT), member.getRole());
		}
	};

	private String id;
	private String memberId;
	private GoogleAppsGroupRole role;
	private String type;

	// -------------------------------------------------------------------------------------------
	// Static Method
	// -------------------------------------------------------------------------------------------

	/**
	 * GoogleAppsMemberのオブジェクトを生成します。
	 * 
	 * @param memberId メンバーID
	 * @param role 権限
	 * @return 生成されたGoogleAppsMember
	 */
	public static GoogleAppsMember newGoogleAppsMember(final String memberId,
			final GoogleAppsGroupRole role) {

		final GoogleAppsMember member = new GoogleAppsMember();
		member.setMemberId(memberId);
		member.setRole(role);

		return member;

	}

	/**
	 * Predicateを返します。
	 * 
	 * @return Predicate
	 */
	public static Predicate<GoogleAppsMember> member() {
		// Each call returns the same shared instance; it holds no state, so it can be reused
		// freely, including across threads.
		return M_PRED;
	}

	/**
	 * Functionを返します。
	 * 
	 * @return Function
	 */
	public static Function<GoogleAppsMember, String> memberId() {
		return M_FN;
	}

	/**
	 * Equivalenceを返します。
	 * 
	 * @return Equivalence
	 */
	public static Equivalence<GoogleAppsMember> memberEquivalence() {
		return M_EQ;
	}

	// -------------------------------------------------------------------------------------------
	// Getters and Setters
	// -------------------------------------------------------------------------------------------

	/**
	 * IDを返します。
	 * 
	 * @return ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * IDを設定します。
	 * 
	 * @param id ID
	 */
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * メンバーIDを返します。
	 * 
	 * @return メンバーID
	 */
	public String getMemberId() {
		return memberId;
	}

	/**
	 * メンバーIDを設定します。
	 * 
	 * @param memberId メンバーID
	 */
	public void setMemberId(final String memberId) {
		this.memberId = memberId;
	}

	/**
	 * 権限を返します。
	 * 
	 * @return 権限
	 */
	public GoogleAppsGroupRole getRole() {
		return role;
	}

	/**
	 * 権限を設定します。
	 * 
	 * @param role 権限
	 */
	public void setRole(final GoogleAppsGroupRole role) {
		this.role = role;
	}

	/**
	 * 種別を返します。
	 * 
	 * @return 種別
	 */
	public String getType() {
		return type;
	}

	/**
	 * 種別を設定します。
	 * 
	 * @param type 種別
	 */
	public void setType(final String type) {
		this.type = type;
	}

}
