/*
 * Serializable bean for a domain name tied to a realm, with a flag marking the primary domain.
 * Both names must be non-blank under the Create, Persist, Edit and Merge validation groups. The
 * static factory fills all three fields at once, without running that validation.
 */
package jp.co.fendalix.cloudgate.model.provider;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;

import org.hibernate.validator.constraints.NotBlank;

public class Domain implements Serializable {

    private static final long serialVersionUID = 7892964191379218146L;

    /**
     * Constraints apply only when validation runs with one of these groups, so an instance built
     * by newDomain or the setters can hold a blank value until then.
     */
    @NotBlank(groups = { Create.class, Persist.class, Edit.class, Merge.class })
    private String domain;

    @NotBlank(groups = { Create.class, Persist.class, Edit.class, Merge.class })
    private String realmName;

    private boolean primary;

    public static Domain newDomain(String domainName, String realmName, boolean primary) {
        Domain domain = new Domain();
        domain.domain = domainName;
        domain.realmName = realmName;
        domain.primary = primary;
        return domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    /**
     * primary is a primitive, so it is autoboxed here and the result is simply its value; it is
     * never null.
     */
    public boolean isPrimary() {
        return Boolean.TRUE.equals(primary);
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
