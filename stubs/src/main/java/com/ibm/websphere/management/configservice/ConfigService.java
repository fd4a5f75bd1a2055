// Stand-in for WebSphere's configuration service interface: not WebSphere's code. It holds
// only the members EgWASConfigBase calls; ConfigServiceProxy implements it.
package com.ibm.websphere.management.configservice;

import java.io.IOException;

import javax.management.JMException;
import javax.management.ObjectName;
import javax.management.QueryExp;

import com.ibm.websphere.management.Session;

public interface ConfigService
{
	/**
	 * The configuration objects that match pattern, only those under scope when it isn't null;
	 * an empty array when none match.
	 */
	ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) throws JMException, IOException;

	/**
	 * The value of the object's attribute, or null where it has none.
	 */
	Object getAttribute(Session session, ObjectName object, String name) throws JMException, IOException;
}
