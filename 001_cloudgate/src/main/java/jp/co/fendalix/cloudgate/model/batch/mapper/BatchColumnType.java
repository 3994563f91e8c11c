package jp.co.fendalix.cloudgate.model.batch.mapper;

/**
 * A simple type to mark whether the column must be processed or not.
 */
public class BatchColumnType {

	/**
	 * This column will always be processed.
	 */
	public class Normal {
	}

	/**
	 * This column will only be processed when it is marked as active in the field map.
	 */
	public class Optional {
	}
}
