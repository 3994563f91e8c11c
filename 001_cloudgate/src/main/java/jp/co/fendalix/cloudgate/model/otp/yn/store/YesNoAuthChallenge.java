/*
 * Pairs an authentication request with the app identifier it targets, as one YesNoApplication
 * value. Both fields are final and set once in the constructor, and the getters return them
 * without copying.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.store;

import jp.co.fendalix.cloudgate.model.otp.yn.messages.YesNoAppIdentifier;
import jp.co.fendalix.cloudgate.model.otp.yn.messages.YesNoApplication;
import jp.co.fendalix.cloudgate.model.otp.yn.messages.YesNoAuthenticationRequest;

public class YesNoAuthChallenge implements YesNoApplication {

    private static final long serialVersionUID = 2326321395435858873L;

    private final YesNoAuthenticationRequest yesNoAuthenticationRequest;

    private final YesNoAppIdentifier yesNoAppIdentifier;

    /**
     * No null checks are made here, so a missing request or identifier shows up only when a caller
     * reads the getter.
     */
    public YesNoAuthChallenge(YesNoAuthenticationRequest yesNoAuthenticationRequest,
            YesNoAppIdentifier yesNoAppIdentifier) {
        this.yesNoAuthenticationRequest = yesNoAuthenticationRequest;
        this.yesNoAppIdentifier = yesNoAppIdentifier;
    }

    public YesNoAuthenticationRequest getYesNoAuthenticationRequest() {
        return yesNoAuthenticationRequest;
    }

    public YesNoAppIdentifier getYesNoAppIdentifier() {
        return yesNoAppIdentifier;
    }
}
