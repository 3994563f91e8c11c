/*
 * Outcome of a provisioning event, failure or success.
 */
package jp.co.fendalix.cloudgate.model.provision.enums;

public enum ProvisioningStatus {

	FAILURE,

	SUCCESS;

}
