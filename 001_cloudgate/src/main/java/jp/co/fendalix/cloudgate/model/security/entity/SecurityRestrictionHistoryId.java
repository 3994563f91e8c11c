/*
 * Embeddable composite key that pairs a security restriction ID with a revision number. equals and
 * hashCode both use the two parts, so two keys with the same ID and revision compare equal and
 * hash alike.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import com.google.common.base.Objects;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * セキュリティ制限履歴ID(セキュリティ制限ID + リビジョン)。
 */
@Embeddable
public class SecurityRestrictionHistoryId implements Serializable {

    private static final long serialVersionUID = -1475069216263529781L;

    /** セキュリティ制限ID */
    @Column(name = "id")
    private Long id;

    /** リビジョン */
    @Column(name = "revision")
    private Long revision;

    /**
     * JPA needs a no-argument constructor; both parts stay null until set.
     */
    public SecurityRestrictionHistoryId() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRevision() {
        return revision;
    }

    public void setRevision(Long revision) {
        this.revision = revision;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, revision);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SecurityRestrictionHistoryId)) {
            return false;
        }
        final SecurityRestrictionHistoryId other = (SecurityRestrictionHistoryId) o;
        // Guava's Objects.equal treats two nulls as equal, so (5, null) equals (5, null), and
        // hashCode gives both the same value.
        return Objects.equal(id, other.getId()) && Objects.equal(revision, other.getRevision());
    }
}
