/*
 * Common mapped superclass that gives every entity extending it a database-generated Long
 * identifier. Whether that identifier must be present depends on which validation group is being
 * checked.
 */
package jp.co.fendalix.cloudgate.model;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;

@MappedSuperclass
public abstract class Base implements Serializable {

	public static final String ID = "id";

	private static final long serialVersionUID = 1L;

	/**
	 * The database fills this identity column on insert, so validation requires it to be null for
	 * the Create and Persist groups and non-null for Edit and Merge.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Null(groups = {Create.class, Persist.class})
	@NotNull(groups = {Edit.class, Merge.class})
	private Long id;

	protected Base() {

	}

	protected Base(final Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

}
