/*
 * Serializable class with no fields, and a no-argument constructor that does nothing.
 */
package jp.co.fendalix.cloudgate.model.organization.viewmodel;

import java.io.Serializable;

/**
 * プロキシ経由で利用するユーザの基底クラス.
 */
public class ProxyUser implements Serializable {

    private static final long serialVersionUID = 1L;

    public ProxyUser() {
    }

}
