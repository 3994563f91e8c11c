/*
 * Mapped superclass, not a table of its own. It adds display_name and mail_address columns to each
 * entity extending it, on top of whatever Base maps.
 */
package jp.co.fendalix.cloudgate.model.contact.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import jp.co.fendalix.cloudgate.model.Base;

/**
 * 連絡先の共通項目を持つベースクラス。
 * 
 */
@MappedSuperclass
public abstract class ContactBase extends Base {

    private static final long serialVersionUID = 2905461729118860151L;


    /**
     * 表示名
     */
    @Column(name = "display_name")
    private String displayName;


    /**
     * メールアドレス
     */
    @Column(name = "mail_address")
    private String mailAddress;


    /**
     * 表示名を取得します。
     * 
     * @return 表示名
     */
    public String getDisplayName() {
        return displayName;
    }


    /**
     * 表示名をセットします。
     * 
     * @param displayName 表示名
     */
    public void setDisplayName(String displayName) {
        // Stored as given, and null is allowed, since no constraint is declared here.
        this.displayName = displayName;
    }


    /**
     * メールアドレスを取得します。
     * 
     * @return メールアドレス
     */
    public String getMailAddress() {
        return mailAddress;
    }


    /**
     * メールアドレスをセットします。
     * 
     * @param mailAddress メールアドレス
     */
    public void setMailAddress(String mailAddress) {
        // Stored as given. No format check is applied to the address here.
        this.mailAddress = mailAddress;
    }

}
