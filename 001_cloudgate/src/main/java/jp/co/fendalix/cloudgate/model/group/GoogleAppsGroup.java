package jp.co.fendalix.cloudgate.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * GoogleAppsのグループ情報を表すクラスです。
 */
public class GoogleAppsGroup implements Serializable {

	// -------------------------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------------------------

	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 2193617340286415271L;

	private String id;
	private String groupId;
	private String groupName;
	private String description;
	private List<GoogleAppsMember> members;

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
	 * グループIDを返します。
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
	public void setGroupId(final String groupId) {
		this.groupId = groupId;
	}

	/**
	 * グループ名を返します。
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
	 * 説明文を返します。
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
	 * メンバーを返します。
	 * 
	 * @return メンバー
	 */
	public List<GoogleAppsMember> getMembers() {
		return members;
	}

	/**
	 * メンバーを設定します。
	 * 
	 * @param members メンバー
	 */
	public void setMembers(final List<GoogleAppsMember> members) {
		this.members = members;
	}

}
