/*
 * Hibernate user type that stores a set of DeviceType values in a single string column as
 * comma-separated names. To read, it splits the column text, maps each piece through
 * DeviceType.get, and drops any piece that maps to null. To write, it joins each element's name()
 * with commas. A null column reads as null rather than an empty set, and a null value is written
 * as SQL NULL of type VARCHAR.
 */
package jp.co.fendalix.cloudgate.model.provider;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.model.UserTypeBase;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.hibernate.engine.spi.SessionImplementor;

public class DeviceTypeCsvType extends UserTypeBase<Set> {

    @Override
    public Class<Set> returnedClass() {
        return Set.class;
    }

    public Object nullSafeGet(ResultSet resultSet, String[] names, SessionImplementor sessionImplementor, Object o)
            throws SQLException {
        // Only the first column name is used, because the whole set lives in one column.
        String csv = resultSet.getString(names[0]);
        if (csv == null) {
            return null;
        }
        // Trimming and omitEmptyStrings mean that " A, ,B " gives just the pieces A and B. An
        // empty string gives an empty set, not null.
        Iterable<String> split = Splitter.on(",").trimResults().omitEmptyStrings().split(csv);
        Iterable<DeviceType> transform = Iterables.transform(split, new Function<String, DeviceType>() {
            @Override
            @Nullable
            public DeviceType apply(String input) {
                return DeviceType.get(input);
            }
        });
        // Text that DeviceType.get maps to null is left out of the resulting set.
        Iterable<DeviceType> filter = Iterables.filter(transform, Predicates.notNull());
        // Copies the lazy transformed view into a HashSet, so duplicate pieces collapse into one
        // and column order is not kept.
        return Sets.newHashSet(filter);
    }

    public void nullSafeSet(PreparedStatement statement, Object value, int index, SessionImplementor sessionImplementor)
            throws SQLException {
        if (value == null) {
            statement.setNull(index, Types.VARCHAR);
        } else {
            // The value is cast to a raw Set and copied into a list so it can be mapped. The
            // joined order follows the set's iteration order.
            List<DeviceType> typeList = Lists.newArrayList((Set) value);
            String join = Joiner.on(",").skipNulls().join(Lists.transform(typeList, new Function<DeviceType, String>() {
                @Override
                public String apply(DeviceType deviceType) {
                    return deviceType.name();
                }
            }));
            statement.setString(index, join);
        }
    }
}
