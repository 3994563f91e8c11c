/*
 * Serializable pair of a field name and its value, both strings that stay null until their setters
 * run.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.sso;

import java.io.Serializable;

/**
 * ログインフォームと共に POST する追加フィールド
 */
public class PostSsoCustomField implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
