package jp.co.fendalix.cloudgate.audit;

import javax.enterprise.context.Dependent;

import jp.co.fendalix.cloudgate.audit.annotation.Audited;

/** Test bean: a service method audited through CDI. */
@Dependent
public class AuditedService {

	/**
	 * The name given here comes back as the AuditInfo action name.
	 */
	@Audited(name = "createUser")
	public String createUser(String name) {
		return name;
	}
}
