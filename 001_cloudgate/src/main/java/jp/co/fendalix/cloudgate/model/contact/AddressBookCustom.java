/*
 * Marks custom-field entries of a Contact; adds no state to ContactField.
 */
package jp.co.fendalix.cloudgate.model.contact;

public class AddressBookCustom extends ContactField {

    private static final long serialVersionUID = -7666561467102640975L;

}
