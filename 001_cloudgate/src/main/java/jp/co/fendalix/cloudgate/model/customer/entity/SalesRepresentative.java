/*
 * JPA entity in sales_representative holding one name column. Customer refers to it through
 * sales_representative_id.
 */
package jp.co.fendalix.cloudgate.model.customer.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.model.Base;

/**
 * 販売担当
 */
@Entity
@Table(name = "sales_representative")
public class SalesRepresentative extends Base implements Serializable {

    private static final long serialVersionUID = -2120853790564437113L;

    /** 販売担当名 */
    @Column(name = "name")
    private String name;

    /**
     * Returns the name as stored. No constraint applies here.
     */
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

}
