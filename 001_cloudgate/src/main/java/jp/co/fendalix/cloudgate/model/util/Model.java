package jp.co.fendalix.cloudgate.model.util;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.From;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;

import jp.co.fendalix.cloudgate.common.data.SortOrder;

/**
 * モデルのヘルパークラスです。
 */
public final class Model {

	private Model() {
	}

	/**
	 * ページ番号からオフセット番号を実行します。
	 *
	 * @param page
	 *            ページ番号 (1 起点であることに注意)
	 * @param pageSize
	 *            ページサイズ
	 *
	 * @return ページ番号に対応するオフセット番号
	 */
	public static int firstResult(final int page, final int pageSize) {
		// Page is 1-based, so page 1 gives offset 0, and page 3 with pageSize 20 gives 40. A page
		// of 0 or below gives a negative offset.
		return pageSize * (page - 1);
	}

	/**
	 * クエリにページング設定を適用します。
	 *
	 * @param page
	 *            ページ番号 (1 起点であることに注意)
	 * @param pageSize
	 *            ページサイズ
	 * @param typedQuery
	 *            クエリ
	 * @param <T>
	 *            クエリの抽出型の型
	 */
	public static <T> void paginate(final int page, final int pageSize,
			TypedQuery<T> typedQuery) {
		typedQuery.setFirstResult(firstResult(page, pageSize));
		typedQuery.setMaxResults(pageSize);
	}

	/**
	 * ソート設定を適用します。
	 *
	 * @param cb
	 * @param query
	 * @param from
	 * @param sortOrder
	 * @param sortFields
	 * @param <Q>
	 */
	public static <Q> void sort(CriteriaBuilder cb, CriteriaQuery<Q> query, From<?, ?> from, SortOrder sortOrder, String... sortFields) {
		// Passes reverseNullPriority as false, so where nulls sort is left to the database.
		sort(cb, query, from, sortOrder, false, sortFields);
	}

	/**
	 * ソート設定を適用します。
	 *
	 * @param cb
	 * @param query
	 * @param from
	 * @param sortOrder
	 * @param sortFields
	 * @param <Q>
	 */
	public static <Q> void sort(CriteriaBuilder cb, CriteriaQuery<Q> query, From<?, ?> from, SortOrder sortOrder, boolean reverseNullPriority, Expression<?>... sortFields) {
		// This overload uses from only for this null check. The expressions are sorted as given.
		if (from == null) {
			// from が無い場合はソートを適用しない
			return;
		}

		List<Order> order = Lists.newArrayList();
		if (SortOrder.ASCENDING == sortOrder) {
			for (Expression<?> sortField : sortFields) {
				// The null flag (1 for null, 0 otherwise) goes before each field and sorts in the
				// same direction. So ascending puts nulls last and descending puts them first.
				if (reverseNullPriority) {
					order.add(cb.asc(reverseNullPriority(cb, sortField)));
				}
				order.add(cb.asc(sortField));
			}
		} else {
			for (Expression<?> sortField : sortFields) {
				if (reverseNullPriority) {
					order.add(cb.desc(reverseNullPriority(cb, sortField)));
				}
				order.add(cb.desc(sortField));
			}
		}
		// orderBy replaces any ordering already on the query. An empty sortFields array removes
		// it.
		query.orderBy(order);
	}

	/**
	 * ソート設定を適用します。
	 *
	 * @param cb
	 * @param query
	 * @param from
	 * @param sortOrder
	 * @param sortFields
	 * @param <Q>
	 */
	public static <Q> void sort(CriteriaBuilder cb, CriteriaQuery<Q> query, From<?, ?> from, SortOrder sortOrder, boolean reverseNullPriority, String... sortFields) {
		if (from == null) {
			// from が無い場合はソートを適用しない
			return;
		}

		List<Order> order = Lists.newArrayList();
		if (SortOrder.ASCENDING == sortOrder) {
			for (String sortField : sortFields) {
				if (reverseNullPriority) {
					// The paths are resolved by attribute name, so each sortField must name an
					// attribute of from.
					order.add(cb.asc(reverseNullPriority(cb, from.get(sortField))));
				}
				order.add(cb.asc(from.get(sortField)));
			}
		} else {
			for (String sortField : sortFields) {
				if (reverseNullPriority) {
					order.add(cb.desc(reverseNullPriority(cb, from.get(sortField))));
				}
				order.add(cb.desc(from.get(sortField)));
			}
		}
		query.orderBy(order);
	}

	/**
	 * null かどうかを表すソート用の式を返します。
	 *
	 * @param cb
	 * @param objectPath
	 * @return nullなら1,そうでないなら0
	 */
	private static Expression<Integer> reverseNullPriority(final CriteriaBuilder cb, final Expression<?> objectPath) {
		return cb.<Integer>selectCase()
				.when(objectPath.isNull(), 1)
				.otherwise(0);
	}

	/**
	 * predicate のコレクションを配列に変換します。
	 *
	 * @param predicates
	 *            predicate のコレクション
	 *
	 * @return predicate の配列
	 */
	public static Predicate[] toArray(
			final Collection<Predicate> predicates) {
		return predicates.toArray(new Predicate[predicates.size()]);
	}

}
