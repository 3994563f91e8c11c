/*
 * Stored record of one sync task, linked to its search by searchId and kept in the
 * sync-task-history store of the cloudgate unit. taskId is the @Id and organizationName the
 * @Tenant value, with indexes on displayName and on startTime in descending order. Besides type,
 * operation, times and result, it carries a SyncValueMap of attribute values and an optional
 * message key with positional parameters. getMessage looks the key up in the enums-dirsync text
 * resource for a given locale and fills in the parameters with MessageFormat. toString lists the
 * fields that are set.
 */
package jp.co.fendalix.cloudgate.model.directory.sync.entity;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.fendalix.cloudgate.common.text.Text;
import jp.co.fendalix.cloudgate.model.directory.enums.SyncOperation;
import jp.co.fendalix.cloudgate.model.directory.enums.SyncResult;
import jp.co.fendalix.cloudgate.model.directory.enums.SyncTaskHistoryMessageKey;
import jp.co.fendalix.cloudgate.model.directory.enums.SyncType;
import jp.co.fendalix.storage.api.StorageIndex;
import jp.co.fendalix.storage.api.annotation.Id;
import jp.co.fendalix.storage.api.annotation.Indexed;
import jp.co.fendalix.storage.api.annotation.Stored;
import jp.co.fendalix.storage.api.annotation.Tenant;

/**
 * ディレクトリ同期の各タスクの処理履歴を表します。
 * 
 */
@Stored(value = "sync-task-history", unitRef = "cloudgate")
public class SyncTaskHistory implements Serializable {
    /**
     * Each constant equals the name of its field and is used as that field's label in toString.
     */
    public static final String ORGANIZATION_NAME = "organizationName";
    public static final String REALM_NAME = "realmName";
    public static final String SEARCH_ID = "searchId";
    public static final String TASK_ID = "taskId";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String DISPLAY_NAME = "displayName";
    public static final String TYPE = "type";
    public static final String RESULT = "result";
    public static final String OPERATION = "operation";

    /**
     * Base name of the text resource that getMessage resolves messageKey against.
     */
    private static final String ENUMS_PROPERTIES_NAME = "enums-dirsync";

    private static final long serialVersionUID = 7523623815568649008L;

    @Id
    private String taskId;

    @Tenant
    private String organizationName;

    private String realmName;
    
    private String searchId;
    
    @Indexed(name = "displayName_index")
    private String displayName;
    private SyncType type;
    private SyncOperation operation;  // 追加、変更、削除
    
    @Indexed(name = "startTime_index", order = StorageIndex.Order.DESC)
    private Date startTime;
    private Date endTime;
    private SyncResult result;  // 正常、異常
    private SyncValueMap valueMap;
    /**
     * A primitive, so toString always prints it as true or false, unlike the nullable fields
     * around it.
     */
    private boolean deletedObject;
    private SyncTaskHistoryMessageKey messageKey;
    
    /**
     * Final and created empty, so it is never null. The getter hands out this live list, and the
     * add methods only ever append to it.
     */
    private final List<String> messageParameters = Lists.newArrayList();
    
    public SyncTaskHistory() {
    }
    
    public SyncTaskHistory(String organizationName, String realmName, String searchId, String taskId) {
        this.organizationName = organizationName;
        this.realmName = realmName;
        this.searchId = searchId;
        this.taskId = taskId;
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
    
    public String getTaskId() {
        return taskId;
    }
    
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public SyncType getType() {
        return type;
    }
    
    public void setType(SyncType type) {
        this.type = type;
    }
    
    public SyncOperation getOperation() {
        return operation;
    }
    
    public void setOperation(SyncOperation operation) {
        this.operation = operation;
    }
    
    public Date getStartTime() {
        return startTime;
    }
    
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
    
    public Date getEndTime() {
        return endTime;
    }
    
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
    
    public SyncResult getResult() {
        return result;
    }
    
    public void setResult(SyncResult result) {
        this.result = result;
    }
    
    public SyncValueMap getValueMap() {
        return valueMap;
    }
    
    public void setValueMap(SyncValueMap valueMap) {
        this.valueMap = valueMap;
    }
    
    public boolean isDeletedObject() {
        return deletedObject;
    }
    
    public void setDeletedObject(boolean deletedObject) {
        this.deletedObject = deletedObject;
    }
    
    public SyncTaskHistoryMessageKey getMessageKey() {
        return messageKey;
    }
    
    public void setMessageKey(SyncTaskHistoryMessageKey messageKey) {
        this.messageKey = messageKey;
    }
    
    public List<String> getMessageParameters() {
        return messageParameters;
    }
    
    /**
     * Appends in argument order, and each position becomes the {0}, {1} index used by getMessage.
     */
    public void addMessageParameters(String... messageParameters) {
        this.messageParameters.addAll(Arrays.asList(messageParameters));
    }
    
    /**
     * Appends in the collection's iteration order; a null collection makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addMessageParameters(Collection<String> messageParameters) {
        this.messageParameters.addAll(messageParameters);
    }
    
    public String getMessage(Locale locale) {
        // With no key there is no pattern, so the result is an empty string whatever parameters
        // were added.
        if (messageKey == null) {
            return "";
        }

        // Builds the Text for the requested locale on every call, so one record can be rendered in
        // different locales.
        Text text = new Text(ENUMS_PROPERTIES_NAME, locale);
        // The parameter list becomes the positional arguments. For example, the pattern Failed {0}
        // on {1} with parameters cn=a and ldap1 gives Failed cn=a on ldap1. MessageFormat treats
        // single quotes as escapes, so a pattern must double them to print one.
        Object[] params = null == messageParameters ? new Object[0] : messageParameters.toArray();
        return MessageFormat.format(text.get(messageKey), params);
    }

    @Override
    public String toString() {
        // Only non-null fields are appended, in a fixed order. deletedObject is always shown, and
        // messageParameters appears even when empty, as [].
        StringBuilder sb = new StringBuilder("SyncTaskHistory {");
        addValue(sb, ORGANIZATION_NAME, organizationName);
        addValue(sb, REALM_NAME, realmName);
        addValue(sb, SEARCH_ID, searchId);
        addValue(sb, TASK_ID, taskId);
        addValue(sb, DISPLAY_NAME, displayName);
        addValue(sb, TYPE, type);
        addValue(sb, OPERATION, operation);
        addValue(sb, START_TIME, startTime);
        addValue(sb, END_TIME, endTime);
        addValue(sb, RESULT, result);
        addValue(sb, "valueMap", valueMap);
        addValue(sb, "deletedObject", deletedObject);
        addValue(sb, "messageKey", messageKey);
        addValue(sb, "messageParameters", messageParameters);
        return sb.toString();
    }

    private void addValue(StringBuilder sb, String field, Object value) {
        if (null != value) {
            sb.append(" [").append(field).append("] ").append(value);
        }
    }
}
