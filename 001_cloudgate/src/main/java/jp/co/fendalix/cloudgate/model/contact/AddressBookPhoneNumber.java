/*
 * Marks phone and fax entries of a Contact; adds no state to ContactField.
 */
package jp.co.fendalix.cloudgate.model.contact;

public class AddressBookPhoneNumber extends ContactField {

    private static final long serialVersionUID = 5720051043807918552L;

}
