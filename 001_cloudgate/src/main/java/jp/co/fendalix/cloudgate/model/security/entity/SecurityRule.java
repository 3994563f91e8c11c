/*
 * A single security rule holds a name, a priority and two lists of checks, one for access and one
 * for authentication, and each list can be searched by check type. Both list getters install an
 * empty list on first use when none is set. They also sort the stored list in place with
 * COMPARATOR on every call, so callers and searches see the checks in that order. Each list has
 * its own lock, so work on one list never waits on the other.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.security.Prioritizable;
import jp.co.fendalix.cloudgate.model.security.enums.AccessType;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;

public class SecurityRule implements Prioritizable, Serializable {

    private static final long serialVersionUID = 986463633726062435L;

    /**
     * Guards accesses in getAccesses and setAccesses; authenticationLock plays the same role for
     * authentications.
     */
    private final LockObject accessLock = new LockObject();

    private final LockObject authenticationLock = new LockObject();

    private String name;

    private List<AccessCheck> accesses;

    /**
     * Only this list carries a validation constraint, so a null accesses list passes validation
     * and is replaced by an empty one on the next getAccesses call.
     */
    @NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
    private List<AuthenticationCheck> authentications;

    private Integer priority;

    /**
     * Called with no arguments, this yields the empty mutable list that the getter installs as a
     * default.
     */
    public static List<AccessCheck> newAccessChecks(AccessCheck... accessChecks) {
        return Lists.newArrayList(accessChecks);
    }

    public static List<AuthenticationCheck> newAuthenticationChecks(AuthenticationCheck... authenticationChecks) {
        return Lists.newArrayList(authenticationChecks);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nonnull
    public List<AccessCheck> getAccesses() {
        synchronized (accessLock) {
            if (accesses == null) {
                accesses = newAccessChecks();
            }
            // Sorting in place reorders the stored list itself, so a non-empty list given to
            // setAccesses must be modifiable or this call throws.
            Collections.sort(accesses, COMPARATOR);
            return accesses;
        }
    }

    public void setAccesses(List<AccessCheck> accesses) {
        synchronized (accessLock) {
            this.accesses = accesses;
        }
    }

    @Nonnull
    public List<AuthenticationCheck> getAuthentications() {
        synchronized (authenticationLock) {
            if (authentications == null) {
                authentications = newAuthenticationChecks();
            }
            Collections.sort(authentications, COMPARATOR);
            return authentications;
        }
    }

    public void setAuthentications(List<AuthenticationCheck> authentications) {
        synchronized (authenticationLock) {
            this.authentications = authentications;
        }
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    @Override
    public int priority() {
        // Maps an unset priority to -1, so a rule with priority null ranks as -1 and one with
        // priority 10 ranks as 10.
        return Optional.fromNullable(getPriority()).or(-1);
    }

    /**
     * Searches a read-only view of the sorted list and returns the first check whose type matches.
     * The cast to T is unchecked, so a T that does not match the stored check's class fails only
     * where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends AccessCheck> Optional<T> findAccessCheck(final AccessType accessType) {
        return findCheck((List<T>) Collections.unmodifiableList(getAccesses()), new Predicate<T>() {

            @Override
            public boolean apply(@Nullable T check) {
                return check.type() == accessType;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends AuthenticationCheck> Optional<T> findAuthenticationCheck(final AuthenticationType authenticationType) {
        return findCheck((List<T>) Collections.unmodifiableList(getAuthentications()), new Predicate<T>() {

            @Override
            public boolean apply(@Nullable T check) {
                return check.type() == authenticationType;
            }
        });
    }

    /**
     * Walks the list by index and skips null entries, so the predicate never receives null. The
     * first match wins: when two checks share a type, the one sorted earlier is returned. An empty
     * list or no match gives Optional.absent().
     */
    private <U> Optional<U> findCheck(List<U> checks, Predicate<U> condition) {
        final int size = checks.size();
        for (int i = 0; i < size; i++) {
            final U check = checks.get(i);
            if (check != null && condition.apply(check)) {
                return Optional.of(check);
            }
        }
        return Optional.absent();
    }

    /** Serializable lock so that the rule itself stays serializable. */
    private static final class LockObject implements Serializable {

        private static final long serialVersionUID = 7984816752856160591L;
    }
}
