// Stand-in for WebSphere's configuration service proxy: not WebSphere's code. It invokes the
// stand-in server's ConfigService MBean through an AdminClient.
package com.ibm.websphere.management.configservice;

import java.io.IOException;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.ObjectName;
import javax.management.QueryExp;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.Session;

public class ConfigServiceProxy implements ConfigService
{
	private final AdminClient client;
	private final ObjectName configService;

	public ConfigServiceProxy(AdminClient client) throws JMException, IOException
	{
		Set names = client.queryNames(new ObjectName("WebSphere:type=ConfigService,*"), null);
		if (names.isEmpty())
			throw new InstanceNotFoundException("no ConfigService MBean");
		this.client = client;
		this.configService = (ObjectName) names.iterator().next();
	}

	public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) throws JMException, IOException
	{
		return (ObjectName[]) client.invoke(configService, "queryConfigObjects", new Object[] { session, scope, pattern, query },
			new String[] { Session.class.getName(), ObjectName.class.getName(), ObjectName.class.getName(), QueryExp.class.getName() });
	}

	public Object getAttribute(Session session, ObjectName object, String name) throws JMException, IOException
	{
		return client.invoke(configService, "getAttribute", new Object[] { session, object, name },
			new String[] { Session.class.getName(), ObjectName.class.getName(), String.class.getName() });
	}
}
