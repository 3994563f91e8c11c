/*
 * Binds the generic JsonUserType base to SyncValueMap by returning that class from returnedClass.
 */
package jp.co.fendalix.cloudgate.model.directory.sync.entity;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class SyncValueMapType extends JsonUserType<SyncValueMap> {
    @Override
    public Class<SyncValueMap> returnedClass() {
        return SyncValueMap.class;
    }

}
