/*
 * Orders items by ascending priority(): for priorities 3 and 1, the comparator returns 1, so
 * priority 1 sorts first.
 */
package jp.co.fendalix.cloudgate.model.security;

import java.util.Comparator;

public interface Prioritizable {
	int priority();

	static Comparator<Prioritizable> COMPARATOR = (o1, o2) -> {
		if (o1.priority() < o2.priority()) {
			return -1;
		} else if (o1.priority() > o2.priority()) {
			return 1;
		}
		return 0;
	};
}
