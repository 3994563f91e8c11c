/*
 * Carries a registration request together with the device registration response, so both travel as
 * one YesNoApplication value. Both fields are final and are set only in the constructor. The
 * getters return the stored references without copying them.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.store;

import jp.co.fendalix.cloudgate.model.otp.yn.messages.YesNoApplication;
import jp.co.fendalix.cloudgate.model.otp.yn.messages.YesNoDeviceRegistrationResponse;
import jp.co.fendalix.cloudgate.model.otp.yn.messages.YesNoRegistrationRequest;

public class YesNoApplicationRegistrationResponse implements YesNoApplication {

    private static final long serialVersionUID = -4755143577346009730L;

    private final YesNoRegistrationRequest yesNoRegistrationRequest;

    private final YesNoDeviceRegistrationResponse yesNoDeviceRegistrationResponse;

    /**
     * Neither argument is checked. A null passed here comes back unchanged from the matching
     * getter, so callers must handle a missing half themselves.
     */
    public YesNoApplicationRegistrationResponse(YesNoRegistrationRequest yesNoRegistrationRequest,
            YesNoDeviceRegistrationResponse yesNoDeviceRegistrationResponse) {
        this.yesNoRegistrationRequest = yesNoRegistrationRequest;
        this.yesNoDeviceRegistrationResponse = yesNoDeviceRegistrationResponse;
    }

    public YesNoRegistrationRequest getYesNoRegistrationRequest() {
        return yesNoRegistrationRequest;
    }

    public YesNoDeviceRegistrationResponse getYesNoDeviceRegistrationResponse() {
        return yesNoDeviceRegistrationResponse;
    }
}
