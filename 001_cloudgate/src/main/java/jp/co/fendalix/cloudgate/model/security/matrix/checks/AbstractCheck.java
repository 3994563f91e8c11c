package jp.co.fendalix.cloudgate.model.security.matrix.checks;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.security.Prioritizable;

/**
 * セキュリティルールのチェック(アクセス/認証)のベースクラス。
 *
 * @param <T> チェックの種別
 */
public abstract class AbstractCheck<T> implements Prioritizable, Cloneable, Serializable {

	/**
	 * @return チェックの種別
	 */
	public abstract T type();

	/**
	 * @return チェックの優先度
	 */
	public abstract int checkPriority();

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.Prioritizable#priority()
	 */
	@Override
	public int priority() {
		return checkPriority();
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private boolean enabled = true;
	private static final long serialVersionUID = 3418925476920573411L;
}
