/*
 * Pairs a Reseller with its customer count and user access license count; instances come from the
 * two static factories, and the counts have no setters.
 */
package jp.co.fendalix.cloudgate.model.customer;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.customer.entity.Reseller;

public class ResellerDerived implements Serializable {

    private static final long serialVersionUID = -7037408324006043787L;

    /** リセラー */
    private Reseller reseller;

    /** 顧客数 */
    private Long customerCount = 0L;

    /** ユーザアクセスライセンス数 */
    private Long userAccessLicenses = 0L;


    /**
     * Leaves both counts at their default of 0, for a reseller with no aggregated figures.
     */
    public static ResellerDerived newResellerDerived(Reseller reseller) {

        ResellerDerived r = new ResellerDerived();
        r.reseller = reseller;
        return r;

    }


    /**
     * Overwrites the 0 defaults with the given values, including null if a caller passes null.
     */
    public static ResellerDerived newResellerDerived(Reseller reseller, Long count,
            Long userAccessLicenses) {

        ResellerDerived r = new ResellerDerived();
        r.reseller = reseller;
        r.customerCount = count;
        r.userAccessLicenses = userAccessLicenses;
        return r;

    }


    /**
     * @return reseller
     */
    public Reseller getReseller() {
        return reseller;
    }


    /**
     * @param reseller をセットします。
     */
    public void setReseller(Reseller reseller) {
        this.reseller = reseller;
    }


    /**
     * @return customerCount
     */
    public Long getCustomerCount() {
        // Never changes after construction, since only the factories assign it.
        return customerCount;
    }


    /**
     * @return userAccessLicenses
     */
    public Long getUserAccessLicenses() {
        return userAccessLicenses;
    }

    
}
