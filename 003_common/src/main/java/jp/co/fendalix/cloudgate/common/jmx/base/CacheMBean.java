/*
 * Holds a Guava cache whose maximum size and expiry are adjustable settings. start builds the
 * cache from the current settings, then inspects and registers the bean; stop unregisters it and
 * empties the cache. Changing size or expiry does not affect the live cache until build or rebuild
 * is called. Values are held softly, so entries may also vanish under memory pressure.
 */
package jp.co.fendalix.cloudgate.common.jmx.base;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import jp.co.fendalix.cloudgate.common.jmx.inspect.AnnotationMBeanInspector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CacheMBean<K, V> extends AbstractMBean {

    private static Logger log = LoggerFactory.getLogger(CacheMBean.class);

    /**
     * By default the cache holds up to 1000 entries, each expiring one minute after it was
     * written.
     */
    private static final long DEFAULT_CACHE_SIZE = 1000L;
    private static final long DEFAULT_CACHE_EXPIRY = 1L;
    private static final String DEFAULT_CACHE_EXPIRY_UNIT = "MINUTES";

    private long size = DEFAULT_CACHE_SIZE;
    private long expiry = DEFAULT_CACHE_EXPIRY;
    /**
     * Must be a TimeUnit constant name such as SECONDS or MINUTES. build passes it to
     * TimeUnit.valueOf, which throws IllegalArgumentException for any other text.
     */
    private String expiryUnit = DEFAULT_CACHE_EXPIRY_UNIT;

    /**
     * Volatile so that getCache, which is not synchronized, sees the newest instance after a
     * rebuild replaces it.
     */
    private volatile Cache<K, V> cache;

    /**
     * Builds and registers a new cache entity instance in a JMX Server.
     */
    @Override
    @PostConstruct
    public void start() {

        build();
        inspect(new AnnotationMBeanInspector());
        register(getObjectName(), getObjectInstance());
    }

    /**
     * Unregisters the current cache entity instance from a JMX Server.
     */
    @Override
    @PreDestroy
    public void stop() {

        unregister(getObjectName());
        clear();
    }

    /**
     * Builds a new cache using the current settings.
     */
    public synchronized void build() {
        if (log.isTraceEnabled()) {
            log.trace("Building cache with size [{}] and expiry [{}] after last access", getSize(), getExpiry() + " " + getExpiryUnit().toLowerCase());
        }
        // Expiry is counted from when an entry was written, not from its last read.
        cache = CacheBuilder.newBuilder()
                .softValues()
                .maximumSize(getSize())
                .expireAfterWrite(getExpiry(), TimeUnit.valueOf(getExpiryUnit()))
                .build();
    }

    /**
     * Clears the current cache.
     */
    public synchronized void clear() {

        // Requires build to have run first, since the cache field starts out null.
        cache.invalidateAll();
    }

    /**
     * Clears and builds a new cache.
     */
    public synchronized void rebuild() {
        // clear empties the old cache, then build replaces it with a new one using the current
        // size and expiry.
        clear();
        build();
    }

    protected Cache<K, V> getCache() {
        return cache;
    }

    public synchronized long getSize() {
        return size;
    }

    public synchronized void setSize(long size) {
        this.size = size;
    }

    public synchronized long getExpiry() {
        return expiry;
    }

    public synchronized void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public synchronized String getExpiryUnit() {
        return expiryUnit;
    }

    public synchronized void setExpiryUnit(String expiryUnit) {
        this.expiryUnit = expiryUnit;
    }

    /**
     * Example: a size of 1000 with 250 entries gives "25%", and 1 entry gives "0.1%". The ratio
     * uses the current size setting, which can differ from the live limit until rebuild. Returns
     * an empty string before build or when the size is zero or negative.
     */
    public synchronized String getFillRate() {
        if (cache != null) {
            long max = size;
            long used = cache.size();
            String format = "{0,number,#.##%}";
            if (max > 0) {
                return MessageFormat.format(format, (float)used / (float)max);
            }
        }
        return "";
    }
}
