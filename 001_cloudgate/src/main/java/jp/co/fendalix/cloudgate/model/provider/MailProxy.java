/*
 * Serializable holder of one proxy setting, a domain string, which stays null until its setter
 * runs.
 */
package jp.co.fendalix.cloudgate.model.provider;

import java.io.Serializable;

/**
 * Gmailプロキシ設定
 */
public class MailProxy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
