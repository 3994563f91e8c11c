/*
 * Maps a DeviceInfo column as JSON through JsonUserType. It overrides nullSafeGet so the value is
 * read as raw bytes and decoded as UTF-8 before being handed to get.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;

import jp.co.fendalix.cloudgate.model.JsonUserType;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SessionImplementor;

public class DeviceInfoType extends JsonUserType<DeviceInfo> {

    @Override
    public Class<DeviceInfo> returnedClass() {
        return DeviceInfo.class;
    }

    @Override
    public Object nullSafeGet(ResultSet resultSet, String[] names, SessionImplementor sessionImplementor, Object o) throws SQLException {
        String json = null;
        // Reads only the first column alias; a SQL NULL gives a null array, and the method then
        // returns null without calling get.
        byte[] deviceInfo = resultSet.getBytes(names[0]);
        if (deviceInfo != null) {
            try {
                json = new String(deviceInfo, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime must support, so this wrap is not expected
                // to run.
                throw new HibernateException(e);
            }
        }

        if (json == null) {
            return null;
        }

        return get(json);
    }
}
