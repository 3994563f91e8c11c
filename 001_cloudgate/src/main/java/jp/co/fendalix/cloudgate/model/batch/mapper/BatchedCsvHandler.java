package jp.co.fendalix.cloudgate.model.batch.mapper;

import com.orangesignal.csv.handlers.ColumnPositionMappingBeanListHandler;

/**
 * A {@link BatchedCsvHandler} is a listener used by {@link CSVParser} which is used to populate a list
 * with the type {@link Class} which is supplied to the constructor.
 * 
 * @see CSVParser
 * @see BatchColumn
 * @see BatchCsvListHandlers
 */
public class BatchedCsvHandler<T> extends ColumnPositionMappingBeanListHandler<T> {

	/**
	 * Created without columns. BatchCsvListHandlers.create adds them in position order.
	 */
	public BatchedCsvHandler(Class<T> clazz) {
		super(clazz);
	}

}
