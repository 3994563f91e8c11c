/*
 * One contact row of a batch CSV, bound to OrangeSignal CSV columns and to BatchColumn mappings at
 * the same positions. The validation groups set what must be filled: Create and Edit require the
 * mail address, display name and unit path, while Edit and Delete require the UUID.
 * contactExternal and newBatchedContact convert to and from ContactExternal.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.google.common.base.Function;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Delete;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchColumn;
import jp.co.fendalix.cloudgate.model.contact.entity.ContactExternal;
import jp.co.fendalix.cloudgate.model.contact.entity.PositionExternal;
import com.orangesignal.csv.annotation.CsvColumn;
import com.orangesignal.csv.annotation.CsvEntity;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

@CsvEntity
public class BatchedContact implements Batchable, Serializable {
    private static final long serialVersionUID = 1289920200739524064L;

    /**
     * With whole-string matching, '.' does not cross a line terminator, so only display names
     * containing a line break fail.
     */
    private static final String DISPLAY_NAME_REGEX = "^.*$";
    private static final String MAIL_ADDRESS_REGEX = "([^,]{1,64})@([^@,]+[^.])";
    private static final int DISPLAY_NAME_LENGTH = 255;
    private static final int POSITION_NAME_LENGTH = 255;
    private static final int MAIL_ADDRESS_LENGTH = 255;

    /**
     * BatchColumn and CsvColumn read these same indexes, so renumbering one moves the column in
     * both mappings.
     */
    private static final int OPERATION_TYPE_POSITION = 0;
    private static final int MAIL_ADDRESS_POSITION = 1;
    private static final int DISPLAY_NAME_POSITION = 2;
    private static final int POSITION_NAME_POSITION = 3;
    private static final int UNIT_PATH_POSITION = 4;
    private static final int UUID_POSITION = 5;

    @BatchColumn(position = OPERATION_TYPE_POSITION)
    @CsvColumn(position = OPERATION_TYPE_POSITION)
    private BatchOperation operation;

    @Pattern(regexp = MAIL_ADDRESS_REGEX, groups = { Create.class, Edit.class })
    @Length(max = MAIL_ADDRESS_LENGTH, groups = { Create.class, Edit.class })
    @NotEmpty(groups = { Create.class, Edit.class })
    @BatchColumn(position = MAIL_ADDRESS_POSITION)
    @CsvColumn(position = MAIL_ADDRESS_POSITION)
    private String mailAddress;

    @Pattern(regexp = DISPLAY_NAME_REGEX, groups = { Create.class, Edit.class })
    @Length(max = DISPLAY_NAME_LENGTH, groups = { Create.class, Edit.class })
    @NotEmpty(groups = { Create.class, Edit.class })
    @BatchColumn(position = DISPLAY_NAME_POSITION)
    @CsvColumn(position = DISPLAY_NAME_POSITION)
    private String displayName;

    @Length(max = POSITION_NAME_LENGTH, groups = { Create.class, Edit.class })
    @BatchColumn(position = POSITION_NAME_POSITION)
    @CsvColumn(position = POSITION_NAME_POSITION)
    private String positionName;

    /**
     * Limited to 2080 characters and required for Create and Edit. Delete does not check it.
     */
    @Length(max = 2080, groups = { Create.class, Edit.class })
    @NotEmpty(groups = { Create.class, Edit.class })
    @BatchColumn(position = UNIT_PATH_POSITION)
    @CsvColumn(position = UNIT_PATH_POSITION)
    private String unitPath;

    /**
     * Only a lowercase UUID with version digit 1 to 5 and variant 8, 9, a or b passes, for example
     * "123e4567-e89b-12d3-a456-426614174000". Uppercase hex fails. The Create group does not check
     * this field.
     */
    @Pattern(regexp = "^[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$", groups = { Edit.class, Delete.class })
    @Length(max = 36, groups = { Edit.class, Delete.class })
    @NotEmpty(groups = { Edit.class, Delete.class })
    @BatchColumn(position = UUID_POSITION)
    @CsvColumn(position = UUID_POSITION)
    private String uuid;

    /**
     * Copies the mail address, display name, UUID and position name. unitPath and operation are
     * not carried over. A PositionExternal is always attached, even when positionName is null.
     */
    public ContactExternal contactExternal() {
        final ContactExternal contactExternal = new ContactExternal();
        contactExternal.setMailAddress(this.mailAddress);
        contactExternal.setDisplayName(this.displayName);
        contactExternal.setUuid(this.uuid);
        PositionExternal positionExternal = new PositionExternal();
        positionExternal.setPositionName(this.positionName);
        contactExternal.setPositionExternal(positionExternal);
        return contactExternal;
    }

    /**
     * A null input or a CREATE row yields "". Any other operation, null included, yields the row's
     * uuid, which may itself be null.
     */
    public static final Function<BatchedContact, String> TO_UUID = new Function<BatchedContact, String>() {
        @Override
        public String apply(BatchedContact input) {
            if (input == null) {
                return "";
            }
            return input.operation != BatchOperation.CREATE ? input.uuid : "";
        }
    };

    /**
     * Builds an UPDATE row from an existing contact. positionName stays null when there is no
     * PositionExternal, and unitPath is left unset.
     */
    public static BatchedContact newBatchedContact(ContactExternal input) {
        BatchedContact contact = new BatchedContact();
        contact.operation = BatchOperation.UPDATE;
        contact.displayName = input.getDisplayName();
        contact.mailAddress = input.getMailAddress();
        if (input.getPositionExternal() != null) {
            contact.positionName = input.getPositionExternal().getPositionName();
        }
        contact.uuid = input.getUuid();
        return contact;
    }

    @Override
    public BatchOperation getOperation() {
        return operation;
    }

    public void setOperation(BatchOperation operation) {
        this.operation = operation;
    }

    public String getUnitPath() {
        return unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
