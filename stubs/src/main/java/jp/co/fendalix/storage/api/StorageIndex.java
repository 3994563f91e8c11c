/*
 * Stand-in (stubs module): the maker's storage library (jp.co.fendalix.storage.api) cannot be had.
 * Only the members that 001_cloudgate uses. Scope "provided": the real library takes its place where it exists.
 */
package jp.co.fendalix.storage.api;

/**
 * ストレージの索引
 */
public interface StorageIndex {

	/**
	 * 索引の並び順
	 */
	enum Order {
		ASC,
		DESC
	}

}
