/*
 * Units, minute, hour or day, for the time until a lock is released.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

/**
 * ロック解除時間単位
 *
 */
public enum LockTimeUnit {

	MINUTE,

	HOUR,

	DAY;

}
