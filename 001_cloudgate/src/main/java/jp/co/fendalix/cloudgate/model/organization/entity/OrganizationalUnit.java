/*
 * JPA entity for organizational_unit that forms a tree of units within an organization. Each unit
 * has a name, an optional parent, a sort order and a realm link. A uuid is assigned when the unit
 * is first persisted. The children list is the inverse of parent, ordered by sort_order then name,
 * and loaded by subselect. Deleting a unit cascades to its children, and dropping a child from the
 * list deletes it at flush. AuditListener is registered for its lifecycle callbacks.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * 組織体系エンティティ.
 *
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "organizational_unit")
public class OrganizationalUnit extends Base implements Auditable, Serializable {

    /**
     * シリアルバージョン
     */
    private static final long serialVersionUID = 1L;

    /**
     * 名称.
     */
    public static final String NAME = "name";

    /**
     * 企業.
     */
    public static final String ORGANIZATION = "organization";

    /**
     * 親.
     */
    public static final String PARENT = "parent";

    /**
     * 名称.
     */
    @NotNull
    private String name;

    /**
     * 企業.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    @NotNull
    private Organization organization;

    /**
     * ユーザレルム.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_realm_id")
    private UserRealm userRealm;

    /**
     * 親.
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_id")
    private OrganizationalUnit parent;

    /**
     * 配下の一覧.
     */
    @OneToMany(mappedBy = "parent", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, orphanRemoval = true)
    @OrderBy("sort_order, name")
    @Fetch(FetchMode.SUBSELECT)
    private List<OrganizationalUnit> children;

    /**
     * 並び順.
     */
    @Column(name = "sort_order")
    private int sortOrder;

    /**
     * 識別コード.
     */
    @Column(name = "uuid")
    @NotNull(groups = { Persist.class, Edit.class, Merge.class })
    private String uuid;

    /**
     * コンストラクタ.
     */
    public OrganizationalUnit() {
    }

    /**
     * コンストラクタ.
     *
     * @param name 名称
     */
    public OrganizationalUnit(final String name) {
        // Delegates to the no-arg constructor so both creation paths share its setup.
        this();
        this.name = name;
    }

    /**
     * 永続化前に識別コードを設定する.
     */
    @PrePersist
    public void prePersist() {
        // Overwrites uuid on every first persist, so a value given through setUuid before
        // persisting is replaced. Uuid.newAsUuid provides a fresh value each time.
        uuid = Uuid.newAsUuid().toString();
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(final Organization organization) {
        this.organization = organization;
    }

    /**
     * The user realm is loaded lazily and may be null, since no constraint is declared on it.
     */
    public UserRealm getUserRealm() {
        return userRealm;
    }

    public void setUserRealm(final UserRealm userRealm) {
        this.userRealm = userRealm;
    }

    public OrganizationalUnit getParent() {
        return parent;
    }

    /**
     * The parent side owns parent_id, so this call is what persists the tree link. The parent's
     * children list is not updated here.
     */
    public void setParent(final OrganizationalUnit parent) {
        this.parent = parent;
    }

    /**
     * Returns the live list, which is null for a new unit that never had a child added. Removing
     * an element deletes that unit at flush through orphanRemoval.
     */
    public List<OrganizationalUnit> getChildren() {
        return children;
    }

    /**
     * 配下をリストに登録する.
     *
     * @param child 配下
     */
    public void addChild(final OrganizationalUnit child) {

        // Creates a one-element mutable list on the first add. addChild neither sets the child's
        // parent nor checks for duplicates, so the caller must also call setParent for the link to
        // be saved.
        if (null == children) {
            children = Lists.newArrayList(child);
        } else {
            children.add(child);
        }
    }

    /**
     * Defaults to 0. Siblings are ordered by sort_order, then by name. For example, B with 1 and C
     * and A with 0 load as A, C, B.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Null until the first persist, when prePersist fills it.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * After persisting, a new value is written at the next flush. Before persisting, prePersist
     * replaces it.
     */
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }
}
