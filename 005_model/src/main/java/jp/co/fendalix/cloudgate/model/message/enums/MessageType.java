/*
 * Message severity levels, running from error down to none.
 */
package jp.co.fendalix.cloudgate.model.message.enums;

public enum MessageType {

	ERROR,
	WARNING,
	INFO,
	NONE;

}
