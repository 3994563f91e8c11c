/*
 * Maps one node in an organization's external unit tree: each node belongs to a required
 * Organization, may point to a parent node, and lists its children ordered by sort_order and then
 * name. The parent field holds the parent_id column, so a node's place in the tree is stored
 * through setParent, while addChild only updates the in-memory children list. Children of all
 * parents fetched together load in one subselect rather than one query per parent. Removing a node
 * cascades removal to its children and so on down the subtree, and prePersist stamps a new uuid
 * before each node's first insert.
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
import jp.co.fendalix.cloudgate.model.contact.entity.ContactExternal;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * 組織体系外部エンティティ.
 *
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "organizational_unit_external")
public class OrganizationalUnitExternal extends Base implements Auditable, Serializable {

    /**
     * シリアルバージョン
     */
    private static final long serialVersionUID = 1003538669690383852L;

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
     * 親.
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_id")
    private OrganizationalUnitExternal parent;

    /**
     * 配下の一覧.
     */
    @OneToMany(mappedBy = "parent", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, orphanRemoval = true)
    @OrderBy("sort_order, name")
    @Fetch(FetchMode.SUBSELECT)
    private List<OrganizationalUnitExternal> children;

    /**
     * 連絡先.
     */
    @OneToMany(mappedBy = "organizationalUnitExternal", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<ContactExternal> contactExternals;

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
    public OrganizationalUnitExternal() {
    }

    /**
     * コンストラクタ.
     *
     * @param name 名称
     */
    public OrganizationalUnitExternal(final String name) {
        // Leaves organization, parent and uuid unset. organization must be set before validation
        // because it is @NotNull in the default group, while prePersist fills uuid.
        this();
        this.name = name;
    }

    /**
     * 永続化前に識別コードを設定する.
     */
    @PrePersist
    public void prePersist() {
        // Overwrites any uuid given through setUuid, so each newly inserted node gets a fresh
        // identifier.
        uuid = Uuid.newAsUuid().toString();
    }

    /**
     * 名称を返す.
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 名称をセットする.
     *
     * @param name 名称
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Organization を返す
     *
     * @return Organization
     */
    public Organization getOrganization() {
        return organization;
    }

    /**
     * Organization プロパティを設定する
     *
     * @param organization プロパティに設定する Organization
     */
    public void setOrganization(final Organization organization) {
        this.organization = organization;
    }

    /**
     * 親を返す.
     *
     * @return 親
     */
    public OrganizationalUnitExternal getParent() {
        return parent;
    }

    /**
     * 親をセットする.
     *
     * @param parent 親
     */
    public void setParent(final OrganizationalUnitExternal parent) {
        // This is the owning side of the tree link, and null leaves parent_id empty; the parent's
        // children list is not updated here, so pair this with addChild to keep both in-memory
        // sides consistent.
        this.parent = parent;
    }

    /**
     * 配下の一覧を返す.
     *
     * @return 配下の一覧
     */
    public List<OrganizationalUnitExternal> getChildren() {
        return children;
    }

    /**
     * 配下をリストに登録する.
     *
     * @param child 配下
     */
    public void addChild(final OrganizationalUnitExternal child) {

        // Creates a mutable list holding the child when none exists yet; the child's parent field
        // is left untouched, so the stored relation follows setParent alone.
        if (null == children) {
            children = Lists.newArrayList(child);
        } else {
            children.add(child);
        }
    }

    /**
     * 連絡先を返す.
     *
     * @return 連絡先
     */
    public List<ContactExternal> getContactExternals() {
        return contactExternals;
    }

    /**
     * 連絡先をセットする.
     *
     * @param contactExternals 連絡先
     */
    public void setContactExternals(final List<ContactExternal> contactExternals) {
        // Contacts cascade every operation but have no orphan removal, so dropping one from this
        // list does not delete its row.
        this.contactExternals = contactExternals;
    }

    /**
     * ソート順を返す
     *
     * @return ソート順
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * ソート順を設定する
     *
     * @param sortOrder ソート順
     */
    public void setSortOrder(final int sortOrder) {
        // A primitive that starts at 0, so units never given an order tie at 0 and are then
        // ordered by name among themselves.
        this.sortOrder = sortOrder;
    }

    /**
     * 識別コードを返す
     *
     * @return 識別コード
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 識別コードを設定する
     *
     * @param uuid 識別コード
     */
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }
}
