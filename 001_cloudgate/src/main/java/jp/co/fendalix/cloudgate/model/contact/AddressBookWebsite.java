/*
 * Marks website entries of a Contact; adds no state to ContactField.
 */
package jp.co.fendalix.cloudgate.model.contact;

public class AddressBookWebsite extends ContactField {

    private static final long serialVersionUID = 9090321260650527881L;

}
