/*
 * Whether a single domain or multiple domains are in use.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum DomainMode {
	SINGLE,
	MULTIPLE
}
