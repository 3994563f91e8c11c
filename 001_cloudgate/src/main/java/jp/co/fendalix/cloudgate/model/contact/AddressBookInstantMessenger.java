/*
 * Marks instant-messenger entries of a Contact; adds no state to ContactField.
 */
package jp.co.fendalix.cloudgate.model.contact;

public class AddressBookInstantMessenger extends ContactField {

    private static final long serialVersionUID = 773680931384979750L;

}
