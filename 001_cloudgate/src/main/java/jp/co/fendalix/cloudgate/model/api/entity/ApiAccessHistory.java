/*
 * Stored record of one API call, kept in the "api-access-history" unit of the cloudgate storage.
 * It is keyed by historyId, scoped by organizationName as the tenant, and carries a timestamp
 * field marked for storage. It holds the caller's client id and source IP, the resource type and
 * operation, and the captured request and response. ApiAccessHistoryBuilder fills the record
 * through the full constructor, while the no-argument constructor and setters allow it to be
 * populated field by field. The string constants repeat field names so callers can refer to those
 * fields without literals.
 */
package jp.co.fendalix.cloudgate.model.api.entity;

import java.io.Serializable;
import java.util.Date;

import jp.co.fendalix.cloudgate.model.api.ApiAccessRequest;
import jp.co.fendalix.cloudgate.model.api.ApiAccessResponse;
import jp.co.fendalix.cloudgate.model.api.enums.ApiAccessResourceOperation;
import jp.co.fendalix.cloudgate.model.api.enums.ApiAccessResourceType;
import jp.co.fendalix.storage.api.annotation.Id;
import jp.co.fendalix.storage.api.annotation.Stored;
import jp.co.fendalix.storage.api.annotation.Tenant;
import jp.co.fendalix.storage.api.annotation.Timestamp;

@Stored(value = "api-access-history", unitRef = "cloudgate", timestamped = true)
public class ApiAccessHistory implements Serializable {

	private static final long serialVersionUID = -8536930909167300192L;

	public static final String CLIENT_ID = "clientId";

	public static final String API_ACCESS_RESOURCE_TYPE = "type";

	public static final String API_ACCESS_RESOURCE_OPERATION = "operation";

	/**
	 * The value matches the timestamp field name, whatever this constant's spelling.
	 */
	public static final String TIME_STANP = "timestamp";

	@Id
	private String historyId;

	@Tenant
	private String organizationName;

	/**
	 * Neither constructor assigns this field, so it starts as null.
	 */
	@Timestamp
	private Date timestamp;

	private String clientId;
	private String sourceIp;
	private ApiAccessResourceType type;
	private ApiAccessResourceOperation operation;
	private ApiAccessRequest request;
	private ApiAccessResponse response;

	/**
	 * Leaves every field null; setters then populate the record one field at a time.
	 */
	public ApiAccessHistory() {
		// nop.
	}

	/**
	 * Assigns the references directly, without copying the request, the response or their header
	 * maps.
	 */
	public ApiAccessHistory(final String historyId, final String organizationName, final String clientId,
			final String sourceIp,
			final ApiAccessResourceType type, final ApiAccessResourceOperation operation,
			final ApiAccessRequest request, final ApiAccessResponse response) {
		this.historyId = historyId;
		this.organizationName = organizationName;
		this.clientId = clientId;
		this.sourceIp = sourceIp;
		this.type = type;
		this.operation = operation;
		this.request = request;
		this.response = response;
	}

	public String getHistoryId() {
		return historyId;
	}

	public void setHistoryId(final String historyId) {
		this.historyId = historyId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(final String organizationName) {
		this.organizationName = organizationName;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(final Date timestamp) {
		this.timestamp = timestamp;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(final String clientId) {
		this.clientId = clientId;
	}

	public String getSourceIp() {
		return sourceIp;
	}

	public void setSourceIp(final String sourceIp) {
		this.sourceIp = sourceIp;
	}

	public ApiAccessResourceType getType() {
		return type;
	}

	public void setType(final ApiAccessResourceType type) {
		this.type = type;
	}

	public ApiAccessResourceOperation getOperation() {
		return operation;
	}

	public void setOperation(final ApiAccessResourceOperation operation) {
		this.operation = operation;
	}

	public ApiAccessRequest getRequest() {
		return request;
	}

	public void setRequest(final ApiAccessRequest request) {
		this.request = request;
	}

	public ApiAccessResponse getResponse() {
		return response;
	}

	public void setResponse(final ApiAccessResponse response) {
		this.response = response;
	}
}
