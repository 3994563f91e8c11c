/*
 * Maps a ClientInfo column as JSON by giving JsonUserType the class to return.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import jp.co.fendalix.cloudgate.model.JsonUserType;
import jp.co.fendalix.cloudgate.model.info.entity.ClientInfo;

public class ClientInfoType extends JsonUserType<ClientInfo> {
    @Override
    public Class<ClientInfo> returnedClass() {
        return ClientInfo.class;
    }
}
