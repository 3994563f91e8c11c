/*
 * Holds the address book's paging, sorting and search-exclusion settings as a mutable bean, one
 * kind of CustomApplicationSettings. Each instance field is read and written only through its
 * getter and setter. There are no checks or defaults beyond Java's 0, false and null.
 */
package jp.co.fendalix.cloudgate.model.application;

import java.util.List;

public class AddressBookSettings implements CustomApplicationSettings {
    /**
     * A fixed serialization id. Changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1685912617351541650L;

    /**
     * Stays 0 until set. Nothing here checks that it is positive or that it appears in
     * pageSizeList.
     */
    private int defaultPageSize;
    /**
     * Stored as free text. This class does not restrict either sort value to known field names or
     * directions.
     */
    private String defaultSortField;
    private String defaultSortOrder;
    /** テーブル表示のページ当たりの件数プルダウン */
    private List<String> pageSizeList;
    private boolean subtreeScopeSearched;          // サブツリーを対象とした検索が許可されているか
    private boolean excludedContactsSearched;      // 除外連絡先に対する検索が許可されているか
    private boolean usersWithoutMailAddressExcluded;// メールアドレス未設定のユーザを除外するかどうか
    private List<Long> excludedOrganizationalUnits; // 除外分類(ルート組織)
    private List<String> excludedMailAddresses;     // 検索用除外メールアドレス

    public int getDefaultPageSize() {
        return defaultPageSize;
    }

    public void setDefaultPageSize(int defaultPageSize) {
        this.defaultPageSize = defaultPageSize;
    }

    public String getDefaultSortField() {
        return defaultSortField;
    }

    public void setDefaultSortField(String defaultSortField) {
        this.defaultSortField = defaultSortField;
    }

    public String getDefaultSortOrder() {
        return defaultSortOrder;
    }

    public void setDefaultSortOrder(String defaultSortOrder) {
        this.defaultSortOrder = defaultSortOrder;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen through
     * this object too.
     */
    public List<String> getPageSizeList() {
        return pageSizeList;
    }

    /**
     * Keeps the caller's list reference as given and accepts null. The same holds for the other
     * list setters below.
     */
    public void setPageSizeList(List<String> pageSizeList) {
        this.pageSizeList = pageSizeList;
    }

    public boolean isSubtreeScopeSearched() {
        return subtreeScopeSearched;
    }

    public void setSubtreeScopeSearched(boolean subtreeScopeSearched) {
        this.subtreeScopeSearched = subtreeScopeSearched;
    }

    public boolean isExcludedContactsSearched() {
        return excludedContactsSearched;
    }

    public void setExcludedContactsSearched(boolean excludedContactsSearched) {
        this.excludedContactsSearched = excludedContactsSearched;
    }

    public boolean isUsersWithoutMailAddressExcluded() {
        return usersWithoutMailAddressExcluded;
    }

    public void setUsersWithoutMailAddressExcluded(boolean usersWithoutMailAddressExcluded) {
        this.usersWithoutMailAddressExcluded = usersWithoutMailAddressExcluded;
    }

    public List<Long> getExcludedOrganizationalUnits() {
        return excludedOrganizationalUnits;
    }

    public void setExcludedOrganizationalUnits(List<Long> excludedOrganizationalUnits) {
        this.excludedOrganizationalUnits = excludedOrganizationalUnits;
    }

    public List<String> getExcludedMailAddresses() {
        return excludedMailAddresses;
    }

    public void setExcludedMailAddresses(List<String> excludedMailAddresses) {
        this.excludedMailAddresses = excludedMailAddresses;
    }

}
