/*
 * Variant of the cache management interface, tagged @Managed and @Group("cache") at type level.
 * Unlike CacheMXBean it has no size setter and no rebuild operation, so size is read-only here.
 */
package jp.co.fendalix.cloudgate.common.jmx.base;

import javax.management.MXBean;

import jp.co.fendalix.cloudgate.common.jmx.annotation.Description;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Group;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Managed;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Name;

@MXBean
@Managed
@Group("cache")
public interface InfinispanCacheMXBean {

    @Managed
    @Name("Fill rate")
    @Description("The fill rate of this cache.")
    String getFillRate();

    @Managed
    @Name("Size")
    @Description("The maximum number of entries allowed in this cache.")
    long getSize();

    @Managed
    @Name("Expiry")
    @Description("The expiry interval for this cache, expressed in the expiry time unit.")
    long getExpiry();

    @Managed
    @Name("Expiry")
    void setExpiry(long expiry);

    @Managed
    @Name("Expiry time unit")
    @Description({ "The time unit used to express the expiry interval for this cache.", "Allowed values: SECONDS, MINUTES, HOURS, ..." })
    String getExpiryUnit();

    @Managed
    @Name("Expiry time unit")
    void setExpiryUnit(String expiryUnit);

    @Managed
    @Name("Clear")
    @Description("Removes all entries from the cache.")
    void clear();
}
