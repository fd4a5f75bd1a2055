// Stand-in for a WebSphere Application Server: not WebSphere's code. It serves, on loopback
// only, the MBeans that the servlet and the configuration classes ask for through the admin
// client, with the JDK's JMX over RMI, reading every answer from an XML data file
// (see stubs/sample.xml).
//
// Run: java -cp target/classes standin.WebSphereStandIn PORT DATAFILE [USER PASSWORD]
package standin;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ibm.websphere.pmi.stat.MBeanStatDescriptor;
import com.ibm.websphere.pmi.stat.StatDescriptor;
import com.ibm.websphere.pmi.stat.WSAverageStatistic;
import com.ibm.websphere.pmi.stat.WSCountStatistic;
import com.ibm.websphere.pmi.stat.WSRangeStatistic;
import com.ibm.websphere.pmi.stat.WSStatistic;
import com.ibm.websphere.pmi.stat.WSStats;
import com.ibm.websphere.pmi.stat.WSTimeStatistic;

/**
 * Reads the XML data file into a fresh MBeanServer, then offers it over JMX on an RMI registry and
 * connector bound to the loopback port, optionally behind one user and password, until stop()
 * closes both. Besides a Server MBean with no operations, it registers a Perf MBean that walks a
 * WSStats tree built from the pmi element along each descriptor's path, and MBeans whose
 * operations return the state, status or trimmed text of the engine, endpoint and cache elements.
 * Nested config elements are collected depth-first with their parents and ids before their
 * attributes are resolved, so a ref may name an object defined later in the file. A ConfigService
 * MBean matches these objects against a pattern and an optional ancestor scope and returns their
 * stored attribute values. The file is read only once, in start(), so later edits to it are not
 * seen while the server runs.
 */
public class WebSphereStandIn
{
	private final Registry registry;
	private final JMXConnectorServer connectorServer;

	private WebSphereStandIn(Registry registry, JMXConnectorServer connectorServer)
	{
		this.registry = registry;
		this.connectorServer = connectorServer;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 2 && args.length != 4)
		{
			System.err.println("usage: WebSphereStandIn PORT DATAFILE [USER PASSWORD]");
			System.exit(2);
		}
		start(Integer.parseInt(args[0]), new File(args[1]), args.length == 4 ? args[2] : null, args.length == 4 ? args[3] : null);
		System.out.println("WebSphere stand-in serving " + args[1] + " on localhost:" + args[0]);
		Thread.currentThread().join();
	}

	/**
	 * Serves the data file on localhost:port until stop(). With a user, only that user and
	 * password are let in.
	 */
	public static WebSphereStandIn start(int port, File data, final String user, final String password) throws Exception
	{
		System.setProperty("java.rmi.server.hostname", "localhost");
		MBeanServer server = MBeanServerFactory.newMBeanServer();
		load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data).getDocumentElement(), server);

		RMIServerSocketFactory loopback = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
		Registry registry = LocateRegistry.createRegistry(port, null, loopback);
		Map<String, Object> env = new HashMap<String, Object>();
		env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback);
		env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials -> {
			if (user != null)
			{
				String[] given = credentials instanceof String[] ? (String[]) credentials : new String[2];
				if (given.length != 2 || !user.equals(given[0]) || !password.equals(given[1]))
					throw new SecurityException("Authentication failed");
			}
			return new Subject();
		});
		JMXConnectorServer connectorServer = JMXConnectorServerFactory.newJMXConnectorServer(
			new JMXServiceURL("service:jmx:rmi://localhost/jndi/rmi://localhost:" + port + "/jmxrmi"), env, server);
		connectorServer.start();
		return new WebSphereStandIn(registry, connectorServer);
	}

	public void stop() throws Exception
	{
		connectorServer.stop();
		UnicastRemoteObject.unexportObject(registry, true);
	}

	private static void load(Element root, MBeanServer server) throws Exception
	{
		String process = ",node=" + root.getAttribute("node") + ",process=" + root.getAttribute("server");
		server.registerMBean(new Bean(), new ObjectName("WebSphere:type=Server,name=" + root.getAttribute("server") + process));

		final WSStats pmi = group(children(root, "pmi").get(0), root.getAttribute("server"));
		Bean perf = new Bean();
		perf.operations.put("getStatsArray", params -> {
			StatDescriptor[] descriptors = (StatDescriptor[]) params[0];
			WSStats[] found = new WSStats[descriptors.length];
			for (int i = 0; i < descriptors.length; i++)
				found[i] = find(pmi, descriptors[i]);
			return found;
		});
		perf.operations.put("getStatsObject", params -> find(pmi, ((MBeanStatDescriptor) params[0]).getStatDescriptor()));
		server.registerMBean(perf, new ObjectName("WebSphere:type=Perf,name=PerfMBean" + process));

		for (final Element engine : children(root, "engine"))
		{
			Bean bean = new Bean();
			bean.operations.put("state", params -> engine.getAttribute("state"));
			server.registerMBean(bean, new ObjectName("WebSphere:type=SIBMessagingEngine,name=" + engine.getAttribute("name") + process));
		}
		for (final Element endpoint : children(root, "endpoint"))
		{
			Bean bean = new Bean();
			bean.operations.put("getStatus", params -> Integer.valueOf(endpoint.getAttribute("status")));
			server.registerMBean(bean, new ObjectName("WebSphere:type=J2CMessageEndpoint,name=" + endpoint.getAttribute("name")
				+ ",ActivationSpec=" + endpoint.getAttribute("activationSpec") + process));
		}
		for (final Element cache : children(root, "cache"))
		{
			Bean bean = new Bean();
			bean.operations.put("dumpCache", params -> cache.getTextContent().trim());
			server.registerMBean(bean, new ObjectName("WebSphere:type=StatusCache,name=" + cache.getAttribute("name") + process));
		}

		final List<ConfigObject> config = new ArrayList<ConfigObject>();
		Map<String, ObjectName> ids = new HashMap<String, ObjectName>();
		List<Element> elements = new ArrayList<Element>();
		collectConfig(root, null, config, elements, ids);
		for (int i = 0; i < config.size(); i++)
		{
			for (Element attribute : children(elements.get(i), "attribute"))
				config.get(i).attributes.put(attribute.getAttribute("name"), value(attribute, ids));
		}
		Bean configService = new Bean();
		configService.operations.put("queryConfigObjects", params -> {
			ObjectName scope = (ObjectName) params[1];
			List<ObjectName> found = new ArrayList<ObjectName>();
			for (ConfigObject object : config)
			{
				if (((ObjectName) params[2]).apply(object.name) && (scope == null || object.isUnder(scope)))
					found.add(object.name);
			}
			return found.toArray(new ObjectName[found.size()]);
		});
		configService.operations.put("getAttribute", params -> {
			for (ConfigObject object : config)
			{
				if (object.name.equals(params[1]))
					return object.attributes.get(params[2]);
			}
			return null;
		});
		server.registerMBean(configService, new ObjectName("WebSphere:type=ConfigService,name=ConfigService" + process));
	}

	private static WSStats find(WSStats root, StatDescriptor descriptor)
	{
		WSStats found = root;
		if (descriptor.getPath() != null)
		{
			for (int i = 0; i < descriptor.getPath().length && found != null; i++)
				found = found.getStats(descriptor.getPath()[i]);
		}
		return found;
	}

	private static WSStats group(Element element, String name)
	{
		List<WSStatistic> statistics = new ArrayList<WSStatistic>();
		List<WSStats> groups = new ArrayList<WSStats>();
		for (Element child : children(element, null))
		{
			String tag = child.getTagName();
			int id = child.hasAttribute("id") ? Integer.parseInt(child.getAttribute("id")) : -1;
			String statName = child.hasAttribute("name") ? child.getAttribute("name") : null;
			if (tag.equals("group"))
				groups.add(group(child, child.getAttribute("name")));
			else if (tag.equals("count"))
				statistics.add(new WSCountStatistic(id, statName, number(child, "count")));
			else if (tag.equals("range"))
				statistics.add(new WSRangeStatistic(id, statName, number(child, "current")));
			else if (tag.equals("time"))
				statistics.add(new WSTimeStatistic(id, statName, number(child, "count"), number(child, "total")));
			else if (tag.equals("average"))
				statistics.add(new WSAverageStatistic(id, statName, number(child, "count"), number(child, "max")));
			else
				throw new IllegalArgumentException("unknown PMI element <" + tag + ">");
		}
		return new WSStats(name, statistics.toArray(new WSStatistic[statistics.size()]), groups.toArray(new WSStats[groups.size()]));
	}

	private static long number(Element element, String attribute)
	{
		return Long.parseLong(element.getAttribute(attribute));
	}

	private static void collectConfig(Element parent, ConfigObject under, List<ConfigObject> config, List<Element> elements, Map<String, ObjectName> ids) throws Exception
	{
		for (Element element : children(parent, "config"))
		{
			String id = element.hasAttribute("id") ? element.getAttribute("id") : String.valueOf(config.size() + 1);
			ObjectName name = new ObjectName("WebSphere:type=" + element.getAttribute("type")
				+ (element.hasAttribute("name") ? ",name=" + element.getAttribute("name") : "") + ",id=" + id);
			ConfigObject object = new ConfigObject(name, under);
			ids.put(id, name);
			config.add(object);
			elements.add(element);
			collectConfig(element, object, config, elements, ids);
		}
	}

	/**
	 * A plain value, or by its shape an AttributeList ("list"), an ArrayList of Attribute
	 * ("attributes"), an ArrayList of AttributeList ("lists", one per item), or with ref the
	 * name of the configuration object of that id; null when it has none of these.
	 */
	private static Object value(Element attribute, Map<String, ObjectName> ids)
	{
		String shape = attribute.getAttribute("shape");
		if (attribute.hasAttribute("ref"))
			return ids.get(attribute.getAttribute("ref"));
		if (shape.equals("list"))
			return attributes(attribute, ids);
		if (shape.equals("attributes"))
			return new ArrayList<Object>(attributes(attribute, ids));
		if (shape.equals("lists"))
		{
			ArrayList<Object> lists = new ArrayList<Object>();
			for (Element item : children(attribute, "item"))
				lists.add(attributes(item, ids));
			return lists;
		}
		return attribute.hasAttribute("value") ? attribute.getAttribute("value") : null;
	}

	private static AttributeList attributes(Element parent, Map<String, ObjectName> ids)
	{
		AttributeList list = new AttributeList();
		for (Element attribute : children(parent, "attribute"))
			list.add(new Attribute(attribute.getAttribute("name"), value(attribute, ids)));
		return list;
	}

	private static List<Element> children(Element parent, String tag)
	{
		List<Element> found = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element && (tag == null || tag.equals(node.getNodeName())))
				found.add((Element) node);
		}
		return found;
	}

	private static class ConfigObject
	{
		final ObjectName name;
		final ConfigObject parent;
		final Map<String, Object> attributes = new HashMap<String, Object>();

		ConfigObject(ObjectName name, ConfigObject parent)
		{
			this.name = name;
			this.parent = parent;
		}

		boolean isUnder(ObjectName scope)
		{
			for (ConfigObject above = parent; above != null; above = above.parent)
			{
				if (above.name.equals(scope))
					return true;
			}
			return false;
		}
	}

	private interface Operation
	{
		Object call(Object[] params) throws Exception;
	}

	/**
	 * An MBean that answers the operations put into it.
	 */
	private static class Bean implements DynamicMBean
	{
		final Map<String, Operation> operations = new HashMap<String, Operation>();

		public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException
		{
			Operation operation = operations.get(actionName);
			if (operation == null)
				throw new ReflectionException(new NoSuchMethodException(actionName));
			try
			{
				return operation.call(params);
			}
			catch (Exception e)
			{
				throw new MBeanException(e);
			}
		}

		public MBeanInfo getMBeanInfo()
		{
			return new MBeanInfo(getClass().getName(), "WebSphere stand-in MBean", null, null, null, null);
		}

		public Object getAttribute(String attribute) throws AttributeNotFoundException
		{
			throw new AttributeNotFoundException(attribute);
		}

		public void setAttribute(Attribute attribute) throws AttributeNotFoundException
		{
			throw new AttributeNotFoundException(attribute.getName());
		}

		public AttributeList getAttributes(String[] attributes)
		{
			return new AttributeList();
		}

		public AttributeList setAttributes(AttributeList attributes)
		{
			return new AttributeList();
		}
	}
}
