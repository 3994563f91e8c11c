/*
 * Holds a SecurityProfile together with a Long count in a serializable pair. It can be built in
 * one step with the two-argument constructor, or built empty and filled through the setters.
 */
package jp.co.fendalix.cloudgate.model.security.derived;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;

public class SecurityProfileDerived implements Serializable {
    private static final long serialVersionUID = -8212523535383261548L;

    private SecurityProfile securityProfile;

    /**
     * Boxed Long, so it stays null when the empty constructor is used and setCount is never
     * called.
     */
    private Long count;

    public SecurityProfileDerived() {
    }

    public SecurityProfileDerived(SecurityProfile securityProfile, Long count) {
        this.securityProfile = securityProfile;
        this.count = count;
    }

    public SecurityProfile getSecurityProfile() {
        return securityProfile;
    }

    public void setSecurityProfile(SecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
