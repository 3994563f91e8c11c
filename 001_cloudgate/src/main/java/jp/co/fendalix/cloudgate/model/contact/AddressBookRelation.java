/*
 * Marks relation entries of a Contact; adds no state to ContactField.
 */
package jp.co.fendalix.cloudgate.model.contact;

public class AddressBookRelation extends ContactField {

    private static final long serialVersionUID = -5264516062735531931L;

}
