/*
 * Holds one contact's address-book data as a plain serializable object: name and display fields,
 * mail addresses, group membership, and lists of typed detail entries. There is no constructor
 * logic, validation or defaulting. Every field stays null until its setter is called, and the
 * collections are null rather than empty. Getters and setters pass references straight through, so
 * a caller that changes a returned list or set also changes this contact.
 */
package jp.co.fendalix.cloudgate.model.contact;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class Contact implements Serializable {

    /**
     * Fixed so that serialized Contact instances stay readable across builds; change it only when
     * the serialized form is meant to break.
     */
    private static final long serialVersionUID = -6096731956962730132L;


    /**
     * アドレス帳ID
     */
    private String id;


    /**
     * 名
     */
    private String firstName;


    /**
     * 姓
     */
    private String lastName;


    /**
     * 表示名
     */
    private String displayName;


    /**
     * メールアドレス
     */
    private String mailAddress;


    /**
     * 組織名
     */
    private String organizationName;


    /**
     * 役職名
     */
    private String position;


    /**
     * 補助メールアドレス
     */
    private Set<String> additionalMailAddresses;


    /**
     * 所属グループのID
     */
    private Set<String> groupIds;


    /**
     * 表示してほしい呼び名。ニックネーム。
     */
    private String nickname;


    /**
     * 誕生日。
     */
    private String birthday;


    /**
     * メモ。
     */
    private String notes;


    /**
     * 電話/FAX番号
     */
    private List<AddressBookPhoneNumber> phoneNumbers;


    /**
     * Webサイト
     */
    private List<AddressBookWebsite> websites;


    /**
     * インスタントメッセンジャー
     */
    private List<AddressBookInstantMessenger> instantMessengers;


    /**
     * 住所
     */
    private List<AddressBookPostalAddress> addresses;


    /**
     * イベント
     */
    private List<AddressBookEvent> events;


    /**
     * 関係
     */
    private List<AddressBookRelation> relations;


    /**
     * カスタムフィールド
     */
    private List<AddressBookCustom> customFields;


    /**
     * Returns the address-book ID as set; nothing here generates or checks it, so it is null for a
     * contact built without setId.
     */
    public String getId() {
        return id;
    }


    public String getFirstName() {
        return firstName;
    }


    public String getLastName() {
        return lastName;
    }


    public String getDisplayName() {
        return displayName;
    }


    public String getMailAddress() {
        return mailAddress;
    }


    public String getOrganizationName() {
        return organizationName;
    }


    public String getPosition() {
        return position;
    }


    /**
     * Returns the stored set itself, or null if none was set; whether order is kept depends on the
     * Set implementation the caller supplied.
     */
    public Set<String> getAdditionalMailAddresses() {
        return additionalMailAddresses;
    }


    /**
     * Group IDs are held as plain strings; nothing here checks that they refer to existing groups.
     */
    public Set<String> getGroupIds() {
        return groupIds;
    }


    public String getNickname() {
        return nickname;
    }


    /**
     * The birthday is a free string; no date format is parsed or enforced, so callers must agree
     * on one.
     */
    public String getBirthday() {
        return birthday;
    }


    public String getNotes() {
        return notes;
    }


    /**
     * Returns the live list, or null; adding to it adds to this contact without going through
     * setPhoneNumbers.
     */
    public List<AddressBookPhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }


    public List<AddressBookWebsite> getWebsites() {
        return websites;
    }


    public List<AddressBookInstantMessenger> getInstantMessengers() {
        return instantMessengers;
    }


    public List<AddressBookPostalAddress> getAddresses() {
        return addresses;
    }


    public List<AddressBookEvent> getEvents() {
        return events;
    }


    public List<AddressBookRelation> getRelations() {
        return relations;
    }


    public List<AddressBookCustom> getCustomFields() {
        return customFields;
    }


    /**
     * Stores the value without validation; null is accepted and clears the ID.
     */
    public void setId(String id) {
        this.id = id;
    }


    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }


    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }


    public void setPosition(String position) {
        this.position = position;
    }


    /**
     * Keeps the caller's set instance rather than a copy, so later changes made by the caller show
     * up here.
     */
    public void setAdditionalMailAddresses(Set<String> additionalMailAddresses) {
        this.additionalMailAddresses = additionalMailAddresses;
    }


    public void setGroupIds(Set<String> groupIds) {
        this.groupIds = groupIds;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public void setNotes(String notes) {
        this.notes = notes;
    }


    /**
     * Like the other list setters, this shares the given list, and null leaves the contact with no
     * list at all.
     */
    public void setPhoneNumbers(List<AddressBookPhoneNumber> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }


    public void setWebsites(List<AddressBookWebsite> websites) {
        this.websites = websites;
    }


    public void setInstantMessengers(List<AddressBookInstantMessenger> instantMessengers) {
        this.instantMessengers = instantMessengers;
    }


    public void setAddresses(List<AddressBookPostalAddress> addresses) {
        this.addresses = addresses;
    }


    public void setEvents(List<AddressBookEvent> events) {
        this.events = events;
    }


    public void setRelations(List<AddressBookRelation> relations) {
        this.relations = relations;
    }


    public void setCustomFields(List<AddressBookCustom> customFields) {
        this.customFields = customFields;
    }

}
