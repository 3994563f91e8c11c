/*
 * Pairs one page of query results with a count that is stored separately from the list, so it need
 * not equal results.size(). The no-argument constructor leaves results null and count zero.
 */
package jp.co.fendalix.cloudgate.model.util;

import java.io.Serializable;
import java.util.List;

/**
 * 検索結果を保持するクラスです。
 * 
 * @param <T>
 *            要素の型
 */
public class Search<T> implements Serializable {

	private static final long serialVersionUID = 1816950846630759920L;

	public static <T> Search<T> newSearch(final List<T> results,
			final long count) {
		return new Search<T>(results, count);
	}

	private List<T> results;

	private long count;

	public Search() {
		super();
	}

	public Search(List<T> results, long count) {
		super();
		this.results = results;
		this.count = count;
	}

	public List<T> getResults() {
		return this.results;
	}

	public long getCount() {
		return this.count;
	}
}
