/*
 * Stored record of one query against the LDAP server during sync, kept in the sync-search-history
 * store of the cloudgate unit. searchId is the @Id and organizationName the @Tenant value. The
 * three-argument constructor sets both of these together with the realm, and the three times are
 * filled in later through setters. The public string constants equal the field names, and toString
 * uses them as labels.
 */
package jp.co.fendalix.cloudgate.model.directory.sync.entity;

import java.io.Serializable;
import java.util.Date;

import jp.co.fendalix.storage.api.annotation.Id;
import jp.co.fendalix.storage.api.annotation.Stored;
import jp.co.fendalix.storage.api.annotation.Tenant;

/**
 * LDAPサーバへの問い合せ結果を表します。
 * 
 */
@Stored(value = "sync-search-history", unitRef = "cloudgate")
public class SyncSearchHistory implements Serializable {
    /**
     * Keep each constant equal to the name of its field, since toString prints it as that field's
     * label.
     */
    public static final String ORGANIZATION_NAME = "organizationName";
    public static final String REALM_NAME = "realmName";
    public static final String SEARCH_ID = "searchId";
    public static final String SEARCH_START_TIME = "searchStartTime";

    private static final long serialVersionUID = 3136878760903183272L;

    @Id
    private String searchId;

    @Tenant
    private String organizationName;

    private String realmName;
    
    /**
     * All three times start null. Nothing here checks that the search start comes before the
     * search end or the processing end.
     */
    private Date searchStartTime;
    private Date searchEndTime;
    private Date processingEndTime;
    
    /**
     * Leaves every field null; the identifying fields must be set through setters before the
     * record has an id or tenant.
     */
    public SyncSearchHistory() {
    }
    
    public SyncSearchHistory(String organizationName, String realmName, String searchId) {
        this.organizationName = organizationName;
        this.realmName = realmName;
        this.searchId = searchId;
    }
    
    public String getOrganizationName() {
        return organizationName;
    }
    
    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }
    
    public String getRealmName() {
        return realmName;
    }
    
    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
    
    public String getSearchId() {
        return searchId;
    }
    
    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
    
    public Date getSearchStartTime() {
        return searchStartTime;
    }
    
    public void setSearchStartTime(Date searchStartTime) {
        this.searchStartTime = searchStartTime;
    }
    
    public Date getSearchEndTime() {
        return searchEndTime;
    }
    
    public void setSearchEndTime(Date searchEndTime) {
        this.searchEndTime = searchEndTime;
    }
    
    public Date getProcessingEndTime() {
        return processingEndTime;
    }
    
    public void setProcessingEndTime(Date processingEndTime) {
        this.processingEndTime = processingEndTime;
    }

    @Override
    public String toString() {
        // Appends only non-null fields in a fixed order. For example, a record with realm r1 and
        // search id s1 gives SyncSearchHistory { [realmName] r1 [searchId] s1.
        StringBuilder sb = new StringBuilder("SyncSearchHistory {");
        addValue(sb, ORGANIZATION_NAME, organizationName);
        addValue(sb, REALM_NAME, realmName);
        addValue(sb, SEARCH_ID, searchId);
        addValue(sb, SEARCH_START_TIME, searchStartTime);
        addValue(sb, "searchEndTime", searchEndTime);
        addValue(sb, "processingEndTime", processingEndTime);
        return sb.toString();
    }

    /**
     * A null value adds nothing, not even its label, so unset fields leave no trace in the text.
     */
    private void addValue(StringBuilder sb, String field, Object value) {
        if (null != value) {
            sb.append(" [").append(field).append("] ").append(value);
        }
    }
}
