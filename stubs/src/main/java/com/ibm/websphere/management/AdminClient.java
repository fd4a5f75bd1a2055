// Stand-in for WebSphere's admin client interface: not WebSphere's code. It holds only the
// members the servlet calls; AdminClientFactory makes one that talks JMX to the stand-in server.
package com.ibm.websphere.management;

import java.io.IOException;
import java.util.Set;

import javax.management.JMException;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface AdminClient
{
	String CONNECTOR_TYPE = "type";
	String CONNECTOR_TYPE_SOAP = "SOAP";
	String CONNECTOR_HOST = "host";
	String CONNECTOR_PORT = "port";
	String CONNECTOR_SECURITY_ENABLED = "securityEnabled";
	String USERNAME = "username";
	String PASSWORD = "password";

	Set queryNames(ObjectName name, QueryExp query) throws IOException;

	Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws JMException, IOException;

	/**
	 * The MBean of the server process this client is connected to.
	 */
	ObjectName getServerMBean() throws JMException, IOException;
}
