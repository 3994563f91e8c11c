/*
 * Abstract Serializable base for address-book fields. Each field pairs a free-text type with a
 * free-text value, with no validation or defaults.
 */
package jp.co.fendalix.cloudgate.model.contact;

import java.io.Serializable;

/**
 * アドレス帳の項目(種別と値)のベースクラス。
 */
public abstract class ContactField implements Serializable {

    private static final long serialVersionUID = -5393920937457251823L;

    /** 種別 */
    private String type;

    /** 値 */
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
