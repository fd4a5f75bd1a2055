/*
 * Connects to a WebSphere configuration service through EgWASConfigThread and prints configuration
 * values read with EgWASConfigBase. Every read is passed the thread's conService and the one
 * Session. The node is found first and the server within that node. The server object then scopes
 * the searches for thread pools, the JVM and the JDBC provider. The last part builds a
 * comma-joined path string by offering attributes one at a time to getAttributeMeasure.
 */
package com.zenrero.websphere;

import java.util.ArrayList;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

import com.ibm.websphere.management.Session;

/**
 * Reads a server's configuration with EgWASConfigThread and EgWASConfigBase.
 *
 * Usage: ConfigExample HOST PORT NODE SERVER [USER PASSWORD]
 */
public class ConfigExample
{
	public static void main(String[] args) throws Exception
	{
		// The user defaults to "none" and the password to null when the optional arguments are
		// absent; EgWASConfigTest connects with the same pair.
		EgWASConfigThread thread = new EgWASConfigThread(args[0], args[1], args.length > 4 ? args[4] : "none", args.length > 5 ? args[5] : null);
		// The thread connects on its own, and status turns true once it has finished whether or
		// not it connected, so exceptionMsg has to be checked next.
		while (!thread.status)
			Thread.sleep(100);
		if (thread.exceptionMsg != null)
		{
			System.out.println("connection failed: " + thread.exceptionMsg);
			return;
		}
		EgWASConfigBase base = new EgWASConfigBase();
		Session session = new Session();

		ObjectName node = base.getNodeObject(thread.conService, session, args[2]);
		ObjectName server = base.getServerObject(thread.conService, session, node, args[3]);
		System.out.println("node: " + node);
		System.out.println("server: " + server);
		// Scoped by the server object, so thread pools outside this server are left out.
		ObjectName[] pools = base.getMbeanObject(thread.conService, server, "ThreadPool", session);
		for (int i = 0; i < pools.length; i++)
			System.out.println("thread pool: " + pools[i] + " " + base.getAttributeValues(thread.conService, pools[i], session, new String[] { "minimumSize", "maximumSize" }));
		System.out.println("server type: " + base.getSingleAttributeValue(thread.conService, server, session, "serverType"));
		System.out.println("process definition: " + base.getAttributeListValues(thread.conService, session, server, "processDefinition", new String[] { "executableName", "workingDirectory" }));

		ObjectName jvm = base.getMbeanObject(thread.conService, server, "JavaVirtualMachine", session)[0];
		System.out.println("system properties: " + base.getAttributePropertyValues(thread.conService, session, jvm, "systemProperties", new String[] { "verboseModeGarbageCollection" }));

		ObjectName provider = base.getMbeanObject(thread.conService, server, "JDBCProvider", session)[0];
		ArrayList jndiNames = base.getAttributeValueList(thread.conService, session, provider, "dataSources", new String[] { "jndiName" });
		System.out.println("data sources: " + jndiNames);
		// Per EgWASConfigTest, this strips the list brackets and the repeated prefixes, so
		// "[[eGMeasure]a, [eGMeasure]b]" becomes "[eGMeasure]a,b".
		System.out.println("arranged: " + base.arrangeString(jndiNames.toString()));
		System.out.println("data source providers: " + base.getAttributeProperyValues(thread.conService, provider, "dataSources", session, "provider", new String[] { "type", "name" }));

		String paths = null;
		Object classpath = thread.conService.getAttribute(session, jvm, "classpath");
		// paths starts null, and getAttributeMeasure appends a value only when the attribute's
		// name matches and the value is a String holding a path such as lib/a.jar, joining with
		// commas.
		paths = base.getAttributeMeasure(new Attribute("classpath", classpath), "classpath", paths);
		AttributeList process = (AttributeList) thread.conService.getAttribute(session, server, "processDefinition");
		for (int i = 0; i < process.size(); i++)
			paths = base.getAttributeMeasure((Attribute) process.get(i), "workingDirectory", paths);
		System.out.println("paths: " + paths);
		System.out.println("measures: " + base.getAttributeMeasure(new Attribute("maximumHeapSize", "1024"), new String[] { "maximumHeapSize" }));
	}
}
