// Stand-in for WebSphere's admin client factory: not WebSphere's code. It connects with the
// JDK's JMX over RMI to the stand-in server (stubs/src/main/java/standin) at CONNECTOR_HOST and
// CONNECTOR_PORT, sending USERNAME and PASSWORD when CONNECTOR_SECURITY_ENABLED is "true".
package com.ibm.websphere.management;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class AdminClientFactory
{
	public static AdminClient createAdminClient(Properties props) throws IOException
	{
		JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + props.getProperty(AdminClient.CONNECTOR_HOST)
			+ ":" + props.getProperty(AdminClient.CONNECTOR_PORT) + "/jmxrmi");
		Map<String, Object> env = new HashMap<String, Object>();
		// No heartbeat thread, so a client that is dropped without close() can be collected.
		env.put("jmx.remote.x.client.connection.check.period", 0L);
		if ("true".equals(props.getProperty(AdminClient.CONNECTOR_SECURITY_ENABLED)))
		{
			env.put(JMXConnector.CREDENTIALS, new String[] { props.getProperty(AdminClient.USERNAME), props.getProperty(AdminClient.PASSWORD) });
		}
		final MBeanServerConnection connection = JMXConnectorFactory.connect(url, env).getMBeanServerConnection();
		return new AdminClient()
		{
			public Set queryNames(ObjectName name, QueryExp query) throws IOException
			{
				return connection.queryNames(name, query);
			}

			public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws JMException, IOException
			{
				return connection.invoke(name, operationName, params, signature);
			}

			public ObjectName getServerMBean() throws JMException, IOException
			{
				Set names = connection.queryNames(new ObjectName("WebSphere:type=Server,*"), null);
				if (names.isEmpty())
					throw new InstanceNotFoundException("no server MBean");
				return (ObjectName) names.iterator().next();
			}
		};
	}
}
