/*
 * Immutable message carrying a single registration code string, set once and exposed through its
 * getter.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored on deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YesNoAppRegistrationRequest implements Serializable {
    private static final long serialVersionUID = -758244665541054797L;
    
    private final String code;
    
    public YesNoAppRegistrationRequest(
            final String code) {
        this.code = code;
    }
    
    /**
     * For json deserializer.
     */
    public YesNoAppRegistrationRequest() {
        // The code stays null on this path.
        this(null);
    }
    
    
    public String getCode() {
        return code;
    }
}
