/*
 * Hibernate composite type that stores a ServiceProviderAccountSettings in three columns: the
 * whole object as JSON in a CLOB, a mail-proxy flag and a license profile id. On write,
 * nullSafeSet serialises the object and fills the two extra columns from Google or Office 365
 * settings. On read, nullSafeGet rebuilds the object from the JSON column alone. Copies are made
 * by a JSON round trip through the shared ObjectMapper.
 */
package jp.co.fendalix.cloudgate.model.provider;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.hibernate.usertype.CompositeUserType;

public class ServiceProviderAccountSettingsType implements CompositeUserType {

    static private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * This order fixes the column positions: index, index+1 and index+2 in nullSafeSet.
     */
    @Override
    public String[] getPropertyNames() {
        return new String[]{"content", "mailProxyActive", "licenseProfileId"};
    }

    @Override
    public Type[] getPropertyTypes() {
        return new Type[]{StandardBasicTypes.CLOB, StandardBasicTypes.BOOLEAN, StandardBasicTypes.STRING};
    }

    /**
     * Only indexes 1 and 2 yield values, each derived from the component's concrete type; index 0
     * and any other index give null.
     */
    @Override
    public Object getPropertyValue(Object component, int property) {
        return property == 1 ? isMailProxyActive(component) : property == 2 ? getLicenseProfileId(component) : null;
    }

    /**
     * Writes back only the two derived values. Index 1 sets the mail-proxy flag on Google account
     * settings, and anything but Boolean.TRUE becomes false. Index 2 sets the license profile id
     * on Office 365 settings. Any other combination does nothing.
     */
    @Override
    public void setPropertyValue(Object component, int property, Object value) {
        if (component.getClass().isAssignableFrom(GoogleProviderAccountSettings.class) && property == 1) {
            ((GoogleProviderAccountSettings) component).setMailProxyActive(Boolean.TRUE.equals(value));
        }
        if (component.getClass().isAssignableFrom(Office365ProviderAccountSettings.class) && property == 2) {
            ((Office365ProviderAccountSettings) component).setLicenseProfileId((String)value);
        }
    }

    @Override
    public Class<ServiceProviderAccountSettings> returnedClass() {
        return ServiceProviderAccountSettings.class;
    }

    /**
     * Null-aware equality: two nulls are equal and a null left side never equals a value.
     * Otherwise the settings' own equals decides.
     */
    @Override
    public boolean equals(Object lhs, Object rhs) {
        if (lhs == null && rhs == null) {
            return true;
        }
        if (lhs == null) {
            return false;
        }
        return lhs.equals(rhs);
    }

    @Override
    public int hashCode(Object value) {
        return value.hashCode();
    }

    @Override
    public Object nullSafeGet(ResultSet resultSet, String[] names, SessionImplementor sessionImplementor, Object owner) throws SQLException {
        ServiceProviderAccountSettings result = null;
        String json = resultSet.getString(names[0]);
        if (!resultSet.wasNull()) {
            if (json == null) {
                return null;
            }
            try {
                result = OBJECT_MAPPER.readValue(json, ServiceProviderAccountSettings.class);
            } catch (IOException e) {
                throw new HibernateException(e);
            }
        }
        return result;
    }

    @Override
    public void nullSafeSet(PreparedStatement statement, Object value, int index, SessionImplementor sessionImplementor) throws SQLException {
        // A null value sets all three columns to null, each with its matching SQL type.
        if (value == null) {
            statement.setNull(index, Types.CLOB);
            statement.setNull(index + 1, Types.BOOLEAN);
            statement.setNull(index + 2, Types.VARCHAR);
        } else {
            String json;
            try {
                json = OBJECT_MAPPER.writeValueAsString(value);
            } catch (IOException e) {
                throw new HibernateException(e);
            }
            statement.setString(index, json);
            // Example: Google settings with the proxy active write true and a null id. Office 365
            // settings with id "P1" write false and "P1". Any other type writes false and null.
            statement.setBoolean(index + 1, isMailProxyActive(value));
            statement.setString(index + 2, getLicenseProfileId(value));
        }

    }

    @Override
    public Object deepCopy(Object value) {
        if (value == null) {
            return null;
        }
        try {
            String json = OBJECT_MAPPER.writeValueAsString(value);
            return OBJECT_MAPPER.readValue(json, ServiceProviderAccountSettings.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reported as mutable, so Hibernate keeps snapshots made with deepCopy to detect changes.
     */
    @Override
    public boolean isMutable() {
        return true;
    }

    @Override
    public Serializable disassemble(Object value, SessionImplementor session) {
        return (Serializable) value;
    }

    @Override
    public Object assemble(Serializable cached, SessionImplementor session, Object owner) {
        return cached;
    }

    @Override
    public Object replace(Object original, Object target, SessionImplementor session, Object owner) {
        return deepCopy(original);
    }

    /**
     * isAssignableFrom is called on the component's class, so this matches when that class is
     * GoogleProviderAccountSettings or a supertype of it. Any other type gives false.
     */
    private boolean isMailProxyActive(Object component) {
        return component.getClass().isAssignableFrom(GoogleProviderAccountSettings.class)
                && ((GoogleProviderAccountSettings) component).isMailProxyActive();
    }

    private String getLicenseProfileId(Object component) {
        return component.getClass().isAssignableFrom(Office365ProviderAccountSettings.class)
                ? ((Office365ProviderAccountSettings) component).getLicenseProfileId() : null;
    }
}
