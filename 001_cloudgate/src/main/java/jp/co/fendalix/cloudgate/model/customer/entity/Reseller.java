/*
 * JPA entity in the reseller table holding one string column, resellerId.
 */
package jp.co.fendalix.cloudgate.model.customer.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.model.Base;

/**
 * リセラー
 */
@Entity
@Table(name = "reseller")
public class Reseller extends Base implements Serializable {

    private static final long serialVersionUID = 6655418720913946071L;

    /** リセラーID */
    @Column(name = "reseller_id")
    private String resellerId;

    /**
     * A plain string column. Customer's reseller_id join column refers to this table's primary
     * key, not to this same-named value.
     */
    public String getResellerId() {
        return resellerId;
    }

    public void setResellerId(final String resellerId) {
        this.resellerId = resellerId;
    }

}
