/*
 * Marks event entries of a Contact; adds no state to ContactField.
 */
package jp.co.fendalix.cloudgate.model.contact;

public class AddressBookEvent extends ContactField {

    private static final long serialVersionUID = -2555512087317964541L;

}
