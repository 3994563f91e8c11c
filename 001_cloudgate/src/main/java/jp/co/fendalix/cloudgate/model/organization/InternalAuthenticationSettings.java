/*
 * RealmAuthenticationSettings implementation for internal password authentication that adds no
 * parameters, only a fixed serialVersionUID.
 */
package jp.co.fendalix.cloudgate.model.organization;

/**
 * 認証方式に[ユーザモデル内に登録されたパスワードで認証]を選択した
 * 場合に設定したパラメータを保持します。
 */
public class InternalAuthenticationSettings implements RealmAuthenticationSettings  {

  private static final long serialVersionUID = -7732023158173514090L;

}
