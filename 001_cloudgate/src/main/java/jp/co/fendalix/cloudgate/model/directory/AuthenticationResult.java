/*
 * Carries the outcome of one LDAP authentication: a status, the UnboundID ResultCode, the DN of
 * the entry, and a flag saying a password change is required. A constructor sets every value.
 * Afterwards only the status can be changed, through setStatus.
 */
package jp.co.fendalix.cloudgate.model.directory;

import com.unboundid.ldap.sdk.ResultCode;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.directory.enums.AuthenticationResultStatus;

/**
 * LDAP認証の結果です。
 */
public class AuthenticationResult implements Serializable {
    private static final long serialVersionUID = -4733852534386391597L;
    private AuthenticationResultStatus status;
    /**
     * Stays false when the three-argument constructor is used. It has no setter, so it is fixed
     * once the object is built.
     */
    private boolean requireChangePassword;
    private final String dn;
    private final ResultCode resultCode;
    
    /**
     * コンストラクタ
     * @param status ステータス
     * @param resultCode 認証処理の結果
     * @param dn 認証したLDAPに登録されたDN
     */
    public AuthenticationResult(AuthenticationResultStatus status, ResultCode resultCode, String dn) {
        this.status = status;
        this.resultCode = resultCode;
        this.dn = dn;
    }

    /**
     * コンストラクタ
     * @param status ステータス
     * @param resultCode 認証処理の結果
     * @param dn 認証したLDAPに登録されたDN
     * @param requireChangePassword 変更が必要な場合はtrue
     */
    public AuthenticationResult(AuthenticationResultStatus status, ResultCode resultCode, String dn, boolean requireChangePassword) {
        this.status = status;
        this.resultCode = resultCode;
        this.dn = dn;
        this.requireChangePassword = requireChangePassword;
    }
    
    /**
     * 認証のステータスを返します。
     * @return 認証のステータス
     */
    public AuthenticationResultStatus getStatus() {
        return status;
    }
    
    /**
     * The only mutator in the class; dn and resultCode are final and keep the values given to the
     * constructor.
     */
    public void setStatus(AuthenticationResultStatus status) {
        this.status = status;
    }
    
    /**
     * パスワードを変更する必要があるかどうか。
     * @return 変更が必要な場合はtrue
     */
    public boolean isRequireChangePassword() {
        return requireChangePassword;
    }
    
    /**
     * LDAPの認証処理の結果を返します。
     * @return LDAPの認証処理の結果
     */
    public ResultCode getResultCode() {
        return resultCode;
    }
    
    /**
     * LDAPサーバに登録されたDNを返します。
     * @return LDAPに登録されたDN
     */
    public String getDn() {
        return dn;
    }
    
}
