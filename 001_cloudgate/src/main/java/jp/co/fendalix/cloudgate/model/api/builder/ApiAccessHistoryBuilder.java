/*
 * Fluent builder that collects the fields of an API access record and produces an
 * ApiAccessHistory. Callers start from the static factory, chain the setters in any order, then
 * call build. Any field that is never set stays null. Each build call assigns a fresh random UUID
 * string as the history id, so building twice from the same builder yields two records with
 * different ids.
 */
package jp.co.fendalix.cloudgate.model.api.builder;

import java.util.UUID;

import jp.co.fendalix.cloudgate.model.api.ApiAccessRequest;
import jp.co.fendalix.cloudgate.model.api.ApiAccessResponse;
import jp.co.fendalix.cloudgate.model.api.entity.ApiAccessHistory;
import jp.co.fendalix.cloudgate.model.api.enums.ApiAccessResourceOperation;
import jp.co.fendalix.cloudgate.model.api.enums.ApiAccessResourceType;

public class ApiAccessHistoryBuilder {

	private String organizationName;
	private String clientId;
	private String sourceIp;
	private ApiAccessResourceType type;
	private ApiAccessResourceOperation operation;
	private ApiAccessRequest request;
	private ApiAccessResponse response;

	/**
	 * Private, so instances come only from apiAccessHistoryBuilder.
	 */
	private ApiAccessHistoryBuilder() {
		// nop.
	}

	public static ApiAccessHistoryBuilder apiAccessHistoryBuilder() {
		return new ApiAccessHistoryBuilder();
	}

	public ApiAccessHistoryBuilder organizationName(final String organizationName) {
		this.organizationName = organizationName;
		return this;
	}

	public ApiAccessHistoryBuilder clientId(final String clientId) {
		this.clientId = clientId;
		return this;
	}

	public ApiAccessHistoryBuilder sourceIp(final String sourceIp) {
		this.sourceIp = sourceIp;
		return this;
	}

	public ApiAccessHistoryBuilder type(final ApiAccessResourceType type) {
		this.type = type;
		return this;
	}

	public ApiAccessHistoryBuilder operation(final ApiAccessResourceOperation operation) {
		this.operation = operation;
		return this;
	}

	public ApiAccessHistoryBuilder request(final ApiAccessRequest request) {
		this.request = request;
		return this;
	}

	public ApiAccessHistoryBuilder response(final ApiAccessResponse response) {
		this.response = response;
		return this;
	}

	public ApiAccessHistory build() {
		// The request and response references are passed on without copying. The record's
		// timestamp is not set by this builder.
		return new ApiAccessHistory(UUID.randomUUID().toString(), organizationName, clientId, sourceIp, type, operation, request,
				response);
	}
}
