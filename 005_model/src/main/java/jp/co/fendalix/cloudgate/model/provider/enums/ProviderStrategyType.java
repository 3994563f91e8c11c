/*
 * Default provider strategies, one for each built-in provider kind and one for custom providers.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum ProviderStrategyType {

	DEFAULT_CLOUDGATE,

	DEFAULT_CLOUDGATE_ADDRESS_BOOK,

	DEFAULT_CLOUDGATE_REPORTING,

	DEFAULT_GOOGLE,

	DEFAULT_SALESFORCE,

	DEFAULT_OFFICE_365,

	DEFAULT_CUSTOM,

}
