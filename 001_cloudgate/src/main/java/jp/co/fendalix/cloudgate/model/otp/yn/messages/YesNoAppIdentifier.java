/*
 * Immutable message holding only an account id, which is set by the constructor and returned
 * unchanged by its getter.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored when deserializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YesNoAppIdentifier implements Serializable {
    private static final long serialVersionUID = 2917846378952056215L;
    
    private final String accountId;
    
    public YesNoAppIdentifier(
            final String accountId) {
        this.accountId = accountId;
    }
    
    /**
     * For json deserializer.
     */
    public YesNoAppIdentifier() {
        // Leaves the account id null.
        this(null);
    }
    
    
    public String getAccountId() {
        return accountId;
    }
}
