/*
 * Pairs a SalesRepresentative with its customer count and user access license count. Instances
 * come from two static factories. The representative can be replaced later through its setter, but
 * the counts are fixed once the factory returns.
 */
package jp.co.fendalix.cloudgate.model.customer;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.customer.entity.SalesRepresentative;

public class SalesRepresentativeDerived implements Serializable {

    private static final long serialVersionUID = -6199416843533733539L;

    /** 販売担当 */
    private SalesRepresentative salesRepresentative;

    /** 顧客数 */
    private Long customerCount = 0L;

    /** ユーザアクセスライセンス数 */
    private Long userAccessLicenses = 0L;


    /**
     * Only the representative is set; both counts stay at 0.
     */
    public static SalesRepresentativeDerived newSalesRepresentativeDerived(
                                                                           SalesRepresentative salesRepresentative) {

        SalesRepresentativeDerived s = new SalesRepresentativeDerived();
        s.salesRepresentative = salesRepresentative;
        return s;

    }


    /**
     * The given values replace the 0 defaults as they are, so a null count makes getCustomerCount
     * return null rather than 0.
     */
    public static SalesRepresentativeDerived newSalesRepresentativeDerived(
                                                                           SalesRepresentative salesRepresentative,
                                                                           Long count,
                                                                           Long userAccessLicenses) {

        SalesRepresentativeDerived s = new SalesRepresentativeDerived();
        s.salesRepresentative = salesRepresentative;
        s.customerCount = count;
        s.userAccessLicenses = userAccessLicenses;
        return s;

    }


    /**
     * @return salesRepresentative
     */
    public SalesRepresentative getSalesRepresentative() {
        return salesRepresentative;
    }


    /**
     * @param salesRepresentative をセットします。
     */
    public void setSalesRepresentative(SalesRepresentative salesRepresentative) {
        // Replacing the representative leaves the counts unchanged, so they may no longer match
        // it.
        this.salesRepresentative = salesRepresentative;
    }


    /**
     * @return customerCount
     */
    public Long getCustomerCount() {
        return customerCount;
    }


    /**
     * @return userAccessLicenses
     */
    public Long getUserAccessLicenses() {
        // Returns 0 when the one-argument factory was used, otherwise the value passed in.
        return userAccessLicenses;
    }

}
