/*
 * Yes/no result that adds an authenticated flag to the inherited session id and account name.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.store;

import com.fasterxml.jackson.annotation.JsonCreator;

public class YesNoAuthenticated extends AbstractYesNoResponse implements YesNoResult {

    private static final long serialVersionUID = -5257805426248479039L;

    private final Boolean authenticated;

    public YesNoAuthenticated(String sessionId, String accountName, Boolean authenticated) {
        super(sessionId, accountName);
        this.authenticated = authenticated;
    }

    /**
     * Returns a Boolean, not a primitive, so it can be null when the flag was never supplied.
     */
    public Boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Factory that Jackson uses to create the object, with all three fields null.
     */
    @JsonCreator
    public static YesNoAuthenticated forJsonDeserialize() {
        return new YesNoAuthenticated(null, null, null);
    }
}
