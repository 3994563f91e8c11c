/*
 * Holds one line of a connection-check outcome: which item was checked, its status and an optional
 * detail message. All three fields are final and only getters are exposed, so an instance cannot
 * change after it is built and can be shared or serialized as is.
 */
package jp.co.fendalix.cloudgate.model.directory.viewmodel;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.directory.enums.ConnectionCheckItemName;
import jp.co.fendalix.cloudgate.model.directory.enums.ConnectionCheckItemStatus;

/**
 * 接続確認の各項目を表すクラスです。
 */
public class ConnectionCheckItem implements Serializable {

	// -------------------------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------------------------

	private static final long serialVersionUID = -6476428845186442163L;

	/**
	 * Set once in the constructor; there are no setters, so changing an item means building a new
	 * one.
	 */
	private final ConnectionCheckItemName name;
	private final ConnectionCheckItemStatus status;
	private final String detail;

	// -------------------------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------------------------

	/**
	 * コンストラクタ
	 * 
	 * @param name 項目名
	 * @param status 状態
	 * @param detail 調査結果にメッセージを付加する場合に、そのメッセージ
	 */
	public ConnectionCheckItem(final ConnectionCheckItemName name,
			final ConnectionCheckItemStatus status,
			final String detail) {

		// Values are stored exactly as passed, with no null checks, so any of name, status or
		// detail can come back null from the getters.
		this.name = name;
		this.status = status;
		this.detail = detail;

	}

	// -------------------------------------------------------------------------------------------
	// Public Methods
	// -------------------------------------------------------------------------------------------

	/**
	 * 項目名を返します。
	 * 
	 * @return 項目名
	 */
	public ConnectionCheckItemName getName() {
		return name;
	}

	/**
	 * 状態を返します。
	 * 
	 * @return 状態
	 */
	public ConnectionCheckItemStatus getStatus() {
		return status;
	}

	/**
	 * 説明文を返します。
	 * 
	 * @return 説明文
	 */
	public String getDetail() {
		return detail;
	}

}
