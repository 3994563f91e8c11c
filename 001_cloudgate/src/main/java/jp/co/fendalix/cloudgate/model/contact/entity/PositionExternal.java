/*
 * JPA entity in position_external that holds one position name scoped to an organization. The
 * organization is a lazy many-to-one through organization_id.
 */
package jp.co.fendalix.cloudgate.model.contact.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

/**
 * 外部連絡先の役職
 * 
 */
@Entity
@Table(name = "position_external")
public class PositionExternal extends Base implements Serializable {

    private static final long serialVersionUID = 4876234233002429466L;


    /**
     * 役職名
     */
    @Column(name = "position_name")
    private String positionName;


    /**
     * 所属組織
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    private Organization organization;


    /**
     * 役職名を取得します。
     * 
     * @return 役職名
     */
    public String getPositionName() {
        // Returns the position name as stored.
        return positionName;
    }


    /**
     * 役職名をセットします。
     * 
     * @param positionName 役職名
     */
    public void setPositionName(String positionName) {
        // No uniqueness or null check applies to the name in this mapping, so duplicate names
        // within one organization are not stopped here.
        this.positionName = positionName;
    }


    /**
     * 所属組織を取得します。
     * 
     * @return 所属組織
     */
    public Organization getOrganization() {
        // The organization is loaded lazily, so its fields are fetched on first access and need an
        // open persistence context.
        return organization;
    }


    /**
     * 所属組織をセットします。
     * 
     * @param organization 所属組織
     */
    public void setOrganization(Organization organization) {
        // Changes the organization_id written at the next flush.
        this.organization = organization;
    }

}
