/*
 * Ordered list of entries, each pairing a Cloudgate field, an LDAP attribute and a value, filled
 * through addEntry. addEntry skips combinations that carry too little information. equals and
 * hashCode ignore order and compare the entries as multisets, so duplicates count: two maps with
 * entry A twice are equal only to maps that also hold A twice.
 */
package jp.co.fendalix.cloudgate.model.directory.sync.entity;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * LDAPとCloudgateのオブジェクトの属性値の対応を表します。
 */
public class SyncValueMap implements Serializable {
    private final List<SyncValueMapEntry> entries = Lists.newArrayList();

    public List<SyncValueMapEntry> getEntries() {
        return entries;
    }
    
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void addEntry(String cloudgateField, String ldapAttribute, String value) {
        boolean hasCG = !Strings.isNullOrEmpty(cloudgateField);
        boolean hasLdap = !Strings.isNullOrEmpty(ldapAttribute);
        boolean hasValue = !Strings.isNullOrEmpty(value);
        // && binds tighter than ||. An entry is kept when it names an LDAP attribute, or when it
        // has both a Cloudgate field and a value. Example: (null, mail, null) is kept, (uid, null,
        // null) is dropped.
        if (hasLdap || hasCG && hasValue) {
            SyncValueMapEntry entry = new SyncValueMapEntry();
            entry.setCloudgateField(cloudgateField);
            entry.setLdapAttribute(ldapAttribute);
            entry.setValue(value);
            this.entries.add(entry);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SyncValueMap)) {
            return false;
        }

        // 順序を問わずエントリの集合で比較する
        SyncValueMap that = (SyncValueMap) o;
        return HashMultiset.create(this.entries).equals(HashMultiset.create(that.entries));
    }

    @Override
    public int hashCode() {
        return HashMultiset.create(entries).hashCode();
    }

    @Override
    public String toString() {
        return "SyncValueMap{"
            + "entries=" + entries
            + '}';
    }
}
