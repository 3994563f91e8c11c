/*
 * Marks postal-address entries of a Contact; adds no state to ContactField.
 */
package jp.co.fendalix.cloudgate.model.contact;

public class AddressBookPostalAddress extends ContactField {

    private static final long serialVersionUID = 8448164860812635606L;

}
