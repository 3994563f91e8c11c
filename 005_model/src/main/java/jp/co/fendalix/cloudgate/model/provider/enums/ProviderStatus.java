/*
 * Active or inactive status, deprecated as a whole and for each constant.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

/**
 * プロバイダーのステータス。現時点では未使用
 *
 */
@Deprecated
public enum ProviderStatus {

	@Deprecated
	ACTIVE,

	@Deprecated
	INACTIVE,

	;
}
