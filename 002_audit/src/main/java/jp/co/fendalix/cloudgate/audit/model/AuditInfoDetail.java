/*
 * Serializable line items of an AuditInfo, each rendered by its own toString when the AuditInfo is
 * printed. A detail is either a flow step with its result and duration, or a database create,
 * update or delete.
 */
package jp.co.fendalix.cloudgate.audit.model;

import com.google.common.base.Joiner;

import java.io.Serializable;

public interface AuditInfoDetail extends Serializable {

	public static class FlowStepExecution implements AuditInfoDetail {

		private static final long serialVersionUID = -6501352054056416824L;

		/**
		 * E.g. step "load", result "ok" and elapsed 12 give "load: ok (12ms)".
		 */
		private static final String FORMAT = "%s: %s (%dms)";

		private String step;
		private String result;
		private Integer elapsed;

		public FlowStepExecution(String step, String result, Integer elapsed) {
			this.step = step;
			this.result = result;
			this.elapsed = elapsed;
		}

		@Override
		public String toString() {
			return String.format(FORMAT, step, result, elapsed);
		}
	}

	public static class DatabaseOperation implements AuditInfoDetail {

		private static final long serialVersionUID = 7528809773263422639L;

		/**
		 * Nulls are skipped, so an entity without an id renders as "CREATE Customer".
		 */
		private static final Joiner JOINER = Joiner.on(" ").skipNulls();

		public static enum Type {
			CREATE,
			UPDATE,
			DELETE;
		}

		private Type type;
		private String entity;
		private Long id;

		public DatabaseOperation(Type type, String entity, Long id) {
			this.type = type;
			this.entity = entity;
			this.id = id;
		}

		@Override
		public String toString() {
			return JOINER.join(type, entity, id);
		}
	}
}
