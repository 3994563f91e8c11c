/*
 * Serializable class with no fields and an empty no-argument constructor.
 */
package jp.co.fendalix.cloudgate.audit.model;

import java.io.Serializable;

public class SsoSession implements Serializable {

	private static final long serialVersionUID = 1L;

	public SsoSession() {
	}
}
