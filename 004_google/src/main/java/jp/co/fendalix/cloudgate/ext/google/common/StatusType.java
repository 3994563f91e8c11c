/*
 * Models an HTTP status as a numeric code plus a reason phrase, and lists ten common statuses as
 * an enum that implements it. fromStatusCode scans the constants in declaration order and returns
 * the first one whose code matches.
 */
package jp.co.fendalix.cloudgate.ext.google.common;

/**
 * HTTP response status.
 */
public interface StatusType {

	int getStatusCode();

	String getReasonPhrase();

	/**
	 * Usual HTTP response statuses.
	 */
	enum Status implements StatusType {

		OK(200, "OK"),
		CREATED(201, "Created"),
		NO_CONTENT(204, "No Content"),
		BAD_REQUEST(400, "Bad Request"),
		UNAUTHORIZED(401, "Unauthorized"),
		FORBIDDEN(403, "Forbidden"),
		NOT_FOUND(404, "Not Found"),
		CONFLICT(409, "Conflict"),
		INTERNAL_SERVER_ERROR(500, "Internal Server Error"),
		SERVICE_UNAVAILABLE(503, "Service Unavailable");

		private final int statusCode;
		private final String reasonPhrase;

		Status(int statusCode, String reasonPhrase) {
			this.statusCode = statusCode;
			this.reasonPhrase = reasonPhrase;
		}

		@Override
		public int getStatusCode() {
			return statusCode;
		}

		@Override
		public String getReasonPhrase() {
			return reasonPhrase;
		}

		/**
		 * The status of the code, or null when it is not listed.
		 */
		public static Status fromStatusCode(int statusCode) {
			for (Status status : values()) {
				if (status.statusCode == statusCode) {
					return status;
				}
			}
			// Unlisted codes, for example 302 or 502, give null, so callers have to check for it.
			return null;
		}
	}
}
