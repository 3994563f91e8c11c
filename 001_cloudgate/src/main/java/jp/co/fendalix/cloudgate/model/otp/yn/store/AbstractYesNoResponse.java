/*
 * Immutable serializable base for yes/no results that holds the session id and account name.
 * Subclasses pass both values through this constructor and read them back through the getters.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.store;

import java.io.Serializable;

public abstract class AbstractYesNoResponse implements Serializable {

    private static final long serialVersionUID = -2596842581939248056L;

    private final String sessionId;

    private final String accountName;

    public AbstractYesNoResponse(String sessionId, String accountName) {
        this.sessionId = sessionId;
        this.accountName = accountName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccountName() {
        return accountName;
    }
}
