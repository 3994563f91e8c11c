/*
 * JPA entity for the customer table. Registration date and contract start and end are Joda
 * DateTime values mapped by the Jadira PersistentDateTime type. The purpose is stored by enum
 * name, and contact addresses share one comma-separated string. Reseller and sales representative
 * are lazy many-to-one links. Organization is the inverse side of a one-to-one whose foreign key
 * is owned by Organization's customer field.
 */
package jp.co.fendalix.cloudgate.model.customer.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.customer.enums.Purpose;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * 顧客
 */
@Entity
@Table(name = "customer")
public class Customer extends Base implements Serializable {

    private static final long serialVersionUID = -4410625170417399152L;

    /** 登録日 */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "registration_date")
    private DateTime registrationDate;

    /** 契約期間開始日 */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "contract_period_start")
    private DateTime contractPeriodStart;

    /** 契約期間終了日 */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "contract_period_end")
    private DateTime contractPeriodEnd;

    /** 利用目的 */
    @Enumerated(EnumType.STRING)
    @Column(name = "purpose")
    private Purpose purpose;

    /** 連絡先メールアドレス(カンマ区切り) */
    @Column(name = "contact_mail_address")
    private String contactMailAddress;

    /** リセラー */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "reseller_id")
    private Reseller reseller;

    /** 販売担当 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sales_representative_id")
    private SalesRepresentative salesRepresentative;

    /** 組織 */
    @OneToOne(mappedBy = "customer", fetch = FetchType.LAZY)
    private Organization organization;

    /**
     * Returns the registration date as stored. No default is set here, so it is null until
     * assigned.
     */
    public DateTime getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(final DateTime registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     * Start and end are independent fields. Nothing here requires both to be set or start to fall
     * before end.
     */
    public DateTime getContractPeriodStart() {
        return contractPeriodStart;
    }

    public void setContractPeriodStart(final DateTime contractPeriodStart) {
        this.contractPeriodStart = contractPeriodStart;
    }

    /**
     * Returns the contract end as stored. It may come before the start, since no ordering is
     * enforced.
     */
    public DateTime getContractPeriodEnd() {
        return contractPeriodEnd;
    }

    public void setContractPeriodEnd(final DateTime contractPeriodEnd) {
        this.contractPeriodEnd = contractPeriodEnd;
    }

    /**
     * Stored as the constant's name (EnumType.STRING), so renaming a Purpose constant makes
     * existing rows fail to load.
     */
    public Purpose getPurpose() {
        return purpose;
    }

    public void setPurpose(final Purpose purpose) {
        this.purpose = purpose;
    }

    /**
     * One string holding several addresses separated by commas. Callers split and join it
     * themselves, so two addresses come back as a single value containing one comma.
     */
    public String getContactMailAddress() {
        return contactMailAddress;
    }

    public void setContactMailAddress(final String contactMailAddress) {
        this.contactMailAddress = contactMailAddress;
    }

    /**
     * The reseller is loaded lazily. Its customer column reseller_id refers to the reseller
     * table's primary key, not to Reseller.resellerId.
     */
    public Reseller getReseller() {
        return reseller;
    }

    public void setReseller(final Reseller reseller) {
        this.reseller = reseller;
    }

    /**
     * The sales representative is loaded lazily, so its fields need an open persistence context on
     * first access.
     */
    public SalesRepresentative getSalesRepresentative() {
        return salesRepresentative;
    }

    public void setSalesRepresentative(final SalesRepresentative salesRepresentative) {
        this.salesRepresentative = salesRepresentative;
    }

    /**
     * This side is mappedBy, so it holds no foreign key.
     */
    public Organization getOrganization() {
        return organization;
    }

    /**
     * Setting this alone persists nothing. The link is saved only when the Organization's customer
     * field points here.
     */
    public void setOrganization(final Organization organization) {
        this.organization = organization;
    }

}
