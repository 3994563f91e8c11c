/*
 * One device row of a batch CSV, bound to OrangeSignal CSV columns and to BatchColumn mappings at
 * the same ten positions. Several columns name a processor class, and some are marked Optional in
 * the batch mapping. device() turns a row into a Device entity. TO_DEVICE_ID_AND_CERT_ISSUER_DN
 * joins the device id and issuer DN into one string.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.google.common.base.Function;
import com.google.common.base.Strings;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.common.pki.Certificates;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Delete;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchColumn;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchColumnType;
import jp.co.fendalix.cloudgate.model.batch.processor.CertIssuerDnColumnProcessor;
import jp.co.fendalix.cloudgate.model.batch.processor.DeviceIdColumnProcessor;
import jp.co.fendalix.cloudgate.model.batch.processor.DeviceTypeColumnProcessor;
import jp.co.fendalix.cloudgate.model.batch.processor.RegistrationTypeColumnProcessor;
import jp.co.fendalix.cloudgate.model.batch.processor.UserIdColumnProcessor;
import jp.co.fendalix.cloudgate.model.organization.entity.Device;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;
import com.orangesignal.csv.annotation.CsvColumn;
import com.orangesignal.csv.annotation.CsvEntity;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotBlank;

@CsvEntity
public class BatchedDevice implements Batchable, Serializable {
    private static final long serialVersionUID = -1993143151038268218L;

    /**
     * These limits apply only under the groups listed on each field. A device id over 150
     * characters fails even under Delete.
     */
    private static final int DEVICE_NAME_LENGTH = 255;
    private static final int DEVICE_ID_LENGTH = 150;

    /**
     * Positions 0 to 9 are shared by both annotations. operation, registrationType, certIssuerDn
     * and userId are Optional in the batch mapping, and the other six columns are not.
     */
    private static final int OPERATION_TYPE_POSITION = 0;
    private static final int ENABLED_POSITION = 1;
    private static final int DEVICE_NAME_POSITION = 2;
    private static final int DEVICE_ID_POSITION = 3;
    private static final int DEVICE_TYPE_POSITION = 4;
    private static final int REGISTRATION_DATE_POSITION = 5;
    private static final int REGISTRATION_TYPE_POSITION = 6;
    private static final int CERT_ISSUER_DN_POSITION = 7;
    private static final int USER_ID_POSITION = 8;
    private static final int USER_AGENT_STRING_POSITION = 9;

    @BatchColumn(position = OPERATION_TYPE_POSITION, columnType = BatchColumnType.Optional.class)
    @CsvColumn(position = OPERATION_TYPE_POSITION)
    private BatchOperation operation;

    /**
     * A primitive, so it is false when unset. It has no validation constraint.
     */
    @BatchColumn(position = ENABLED_POSITION)
    @CsvColumn(position = ENABLED_POSITION)
    private boolean enabled;

    @BatchColumn(position = DEVICE_NAME_POSITION)
    @CsvColumn(position = DEVICE_NAME_POSITION)
    @Length(max = DEVICE_NAME_LENGTH, groups = { Create.class, Edit.class })
    @NotBlank(groups = { Create.class, Edit.class })
    private String deviceName;

    /**
     * Only a length limit applies, and it applies under all three groups. An empty or null id
     * still passes validation. DeviceIdColumnProcessor is named for this column in the batch
     * mapping.
     */
    @BatchColumn(position = DEVICE_ID_POSITION, columnProcessor = DeviceIdColumnProcessor.class)
    @CsvColumn(position = DEVICE_ID_POSITION)
    @Length(max = DEVICE_ID_LENGTH, groups = { Create.class, Edit.class, Delete.class })
    private String deviceId;

    @BatchColumn(position = DEVICE_TYPE_POSITION, columnProcessor = DeviceTypeColumnProcessor.class)
    @CsvColumn(position = DEVICE_TYPE_POSITION)
    private DeviceType deviceType;

    /**
     * Kept as text, with no validation.
     */
    @BatchColumn(position = REGISTRATION_DATE_POSITION)
    @CsvColumn(position = REGISTRATION_DATE_POSITION)
    private String registrationDate;

    @BatchColumn(position = REGISTRATION_TYPE_POSITION, columnType = BatchColumnType.Optional.class, columnProcessor = RegistrationTypeColumnProcessor.class)
    @CsvColumn(position = REGISTRATION_TYPE_POSITION)
    private DeviceRegistrationType registrationType;

    @BatchColumn(position = CERT_ISSUER_DN_POSITION, columnType = BatchColumnType.Optional.class, columnProcessor = CertIssuerDnColumnProcessor.class)
    @CsvColumn(position = CERT_ISSUER_DN_POSITION)
    private String certIssuerDn;

    /**
     * Whether this is null or empty later decides device ownership in device().
     */
    @BatchColumn(position = USER_ID_POSITION, columnType = BatchColumnType.Optional.class, columnProcessor = UserIdColumnProcessor.class)
    @CsvColumn(position = USER_ID_POSITION)
    private String userId;

    /**
     * Neither validated nor copied into the Device by device().
     */
    @BatchColumn(position = USER_AGENT_STRING_POSITION)
    @CsvColumn(position = USER_AGENT_STRING_POSITION)
    private String uaString;

    /**
     * デバイスIDと証明書発行元DNを連結した文字列を返すFunctionです。
     */
    public static final Function<BatchedDevice, String> TO_DEVICE_ID_AND_CERT_ISSUER_DN = new Function<BatchedDevice, String>() {
        @Override
        public String apply(BatchedDevice input) {
            if (input == null) {
                return "";
            }
            // String concatenation turns a null part into "null", so id "A1" with a null issuer DN
            // gives "A1null".
            return input.deviceId + input.certIssuerDn;
        }
    };

    /**
     * Device Entityへ変換します。
     */
    public Device device() {
        // Only a CERT_BASED row with a non-null id passes the id through
        // Certificates.canonicalizeSerialNumber; otherwise the id is copied as is. operation,
        // enabled, registrationDate, uaString and userId itself are not copied.
        final Device device = new Device();
        device.setDeviceName(deviceName);
        device.setDeviceId(registrationType == DeviceRegistrationType.CERT_BASED && deviceId != null
            ? Certificates.canonicalizeSerialNumber(deviceId) : deviceId);
        device.setDeviceType(deviceType);
        device.setRegistrationType(registrationType);
        device.setCertIssuerDn(certIssuerDn);
        // Example: userId null or "" gives ORGANIZATION. " " gives USER, because
        // Strings.isNullOrEmpty does not trim.
        device.setDeviceOwner(Strings.isNullOrEmpty(userId) ? DeviceOwner.ORGANIZATION : DeviceOwner.USER);
        return device;
    }

    @Override
    public BatchOperation getOperation() {
        return operation;
    }

    public void setOperation(BatchOperation operation) {
        this.operation = operation;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUaString() {
        return uaString;
    }

    public void setUaString(String uaString) {
        this.uaString = uaString;
    }

    /**
     * 登録種別を取得します。
     * <p>
     * 旧ファイルの場合はnullを返却しますので、
     * 呼び出し元はnullチェックを意識して利用して下さい。
     *
     * @return 登録種別。旧ファイルの場合はnull
     */
    public DeviceRegistrationType getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(DeviceRegistrationType registrationType) {
        this.registrationType = registrationType;
    }

    /**
     * 証明書発行元DNを取得します。
     * <p>
     * 旧ファイルの場合はnullを返却しますので、
     * 呼び出し元はnullチェックを意識して利用して下さい。
     *
     * @return 証明書発行元DN。旧ファイルの場合はnull
     */
    public String getCertIssuerDn() {
        return certIssuerDn;
    }

    public void setCertIssuerDn(String certIssuerDn) {
        this.certIssuerDn = certIssuerDn;
    }

}
