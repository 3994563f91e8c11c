/*
 * What a provisioning event concerns: user, group, organization, contact or license.
 */
package jp.co.fendalix.cloudgate.model.provision.enums;

public enum ProvisioningEventType {

	USER,

	GROUP,

	ORGANIZATION,

	CONTACT,

	LICENSE,

}
