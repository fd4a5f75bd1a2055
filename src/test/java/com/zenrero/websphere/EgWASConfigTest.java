/*
 * Checks EgWASConfigBase's configuration reads against a WebSphereStandIn server started once for
 * the class from sample.xml. Class setup connects through EgWASConfigThread and locates server1
 * under node1. The tests share that service, the Session and the server object. Values come back
 * as strings prefixed "[eGMeasure]", with "[eGMeasure]-" where an attribute has no value. A node
 * or server that does not match gives null.
 */
package com.zenrero.websphere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.management.Attribute;
import javax.management.ObjectName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;

import standin.WebSphereStandIn;

public class EgWASConfigTest
{
	static WebSphereStandIn standIn;
	static int port;
	static ConfigService service;
	static final Session session = new Session();
	static final EgWASConfigBase base = new EgWASConfigBase();
	static ObjectName server;

	/**
	 * join waits at most ten seconds; status must be true afterwards even when the connection
	 * failed, since the refused case below passes through here too.
	 */
	static EgWASConfigThread connect(int port, String user, String password) throws Exception
	{
		EgWASConfigThread thread = new EgWASConfigThread("localhost", String.valueOf(port), user, password);
		thread.join(10000);
		assertTrue(thread.status);
		return thread;
	}

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		// Null user and password start the server without credentials; the port is kept for tests
		// that connect again.
		standIn = StandIns.start(port = StandIns.freePort(), "sample.xml", null, null);
		service = connect(port, "none", null).conService;
		server = base.getServerObject(service, session, base.getNodeObject(service, session, "node1"), "server1");
	}

	@AfterClass
	public static void stopStandIn() throws Exception
	{
		standIn.stop();
	}

	@Test
	public void connectsOrRecordsWhyNot() throws Exception
	{
		// A null user connects as well as "none" does against the open server.
		EgWASConfigThread thread = connect(port, null, null);
		assertNull(thread.exceptionMsg);
		assertNotNull(thread.conService);
		// freePort closes its socket before returning, so nothing listens there; the failure text
		// is kept while conService and client stay null.
		thread = connect(StandIns.freePort(), "admin", "secret");
		assertTrue(thread.exceptionMsg, thread.exceptionMsg.contains("Connection refused"));
		assertNull(thread.conService);
		assertNull(thread.client);
	}

	@Test
	public void findsNodeAndServerAndGivesNullWhenNoneMatches() throws Exception
	{
		ObjectName node = base.getNodeObject(service, session, "node1");
		assertEquals("Node", node.getKeyProperty("type"));
		assertEquals("node1", node.getKeyProperty("name"));
		assertEquals("server1", server.getKeyProperty("name"));
		assertEquals("Server", server.getKeyProperty("type"));
		assertNull(base.getNodeObject(service, session, "node9"));
		assertNull(base.getServerObject(service, session, node, "server9"));
	}

	@Test
	public void findsObjectsOfATypeWithAndWithoutScope() throws Exception
	{
		// Unscoped, all three thread pools in sample.xml match; scoped to server1, only two do,
		// with WebContainer first. A type with no objects gives an empty array, not null.
		assertEquals(3, base.getMbeanObject(service, "ThreadPool", session).length);
		ObjectName[] inServer = base.getMbeanObject(service, server, "ThreadPool", session);
		assertEquals(2, inServer.length);
		assertEquals("WebContainer", inServer[0].getKeyProperty("name"));
		assertEquals(0, base.getMbeanObject(service, "Cluster", session).length);
	}

	@Test
	public void readsPlainValues() throws Exception
	{
		ObjectName pool = base.getMbeanObject(service, server, "ThreadPool", session)[0];
		// Values follow the order of the names asked for, with "[eGMeasure]-" in the slot of the
		// unknown attribute; a null object gives an empty list.
		assertEquals(Arrays.asList("[eGMeasure]50", "[eGMeasure]-", "[eGMeasure]10"),
			base.getAttributeValues(service, pool, session, new String[] { "maximumSize", "unknown", "minimumSize" }));
		assertEquals(0, base.getAttributeValues(service, null, session, new String[] { "maximumSize" }).size());
		assertEquals("[eGMeasure]APPLICATION_SERVER", base.getSingleAttributeValue(service, server, session, "serverType"));
		assertEquals("[eGMeasure]-", base.getSingleAttributeValue(service, server, session, "unknown"));
	}

	@Test
	public void readsAnAttributeList() throws Exception
	{
		assertEquals(Arrays.asList("[eGMeasure]bin/java", "[eGMeasure]-"),
			base.getAttributeListValues(service, session, server, "processDefinition", new String[] { "executableName", "executableArguments" }));
	}

	@Test
	public void readsAListOfAttributes() throws Exception
	{
		ObjectName jvm = base.getMbeanObject(service, server, "JavaVirtualMachine", session)[0];
		assertEquals(Arrays.asList("[eGMeasure]true", "[eGMeasure]-"),
			base.getAttributePropertyValues(service, session, jvm, "systemProperties", new String[] { "verboseModeGarbageCollection", "debugArgs" }));
	}

	@Test
	public void readsAListOfAttributeListsAndTheNamesTheyHold() throws Exception
	{
		ObjectName provider = base.getMbeanObject(service, server, "JDBCProvider", session)[0];
		// Two data sources give one jndiName each, and description adds a single "[eGMeasure]-" at
		// the end rather than one per data source.
		assertEquals(Arrays.asList("[eGMeasure]jdbc/orders", "[eGMeasure]jdbc/users", "[eGMeasure]-"),
			base.getAttributeValueList(service, session, provider, "dataSources", new String[] { "jndiName", "description" }));
		// Each data source's provider gives its type then its name, so two data sources yield four
		// values; asking for "cell" as well yields only one value.
		assertEquals(Arrays.asList("[eGMeasure]JDBCProvider", "[eGMeasure]DB2Provider", "[eGMeasure]JDBCProvider", "[eGMeasure]DB2Provider"),
			base.getAttributeProperyValues(service, provider, "dataSources", session, "provider", new String[] { "type", "name" }));
		assertEquals(Arrays.asList("[eGMeasure]JDBCProvider"),
			base.getAttributeProperyValues(service, provider, "dataSources", session, "provider", new String[] { "type", "cell" }));
	}

	@Test
	public void measuresKeepOnlyPathsAndMatchingNames()
	{
		// Name matching ignores case; a value with no path in it, an attribute of another name and
		// a non-String value each leave paths unchanged. A further path is then appended after a
		// comma.
		String paths = base.getAttributeMeasure(new Attribute("classpath", "lib/a.jar"), "CLASSPATH", null);
		paths = base.getAttributeMeasure(new Attribute("classpath", "plain"), "classpath", paths);
		paths = base.getAttributeMeasure(new Attribute("other", "x.jar"), "classpath", paths);
		paths = base.getAttributeMeasure(new Attribute("classpath", Integer.valueOf(1)), "classpath", paths);
		assertEquals("lib/a.jar", paths);
		assertEquals("lib/a.jar,c:\\b", base.getAttributeMeasure(new Attribute("classpath", "c:\\b"), "classpath", paths));
		// The array form returns prefixed values for matching names only, so "count" adds nothing;
		// a null value gives an empty list.
		assertEquals(Arrays.asList("[eGMeasure]7"), base.getAttributeMeasure(new Attribute("size", Integer.valueOf(7)), new String[] { "size", "count" }));
		assertEquals(0, base.getAttributeMeasure(new Attribute("size", null), new String[] { "size" }).size());
	}

	@Test
	public void arrangeStringStripsTheListAndPrefixes()
	{
		// Outer brackets and ", " separators go and one prefix stays at the front. Null gives the
		// bare prefix, and an item lacking the prefix turns the whole result into "[eGMeasure]-".
		assertEquals("[eGMeasure]a,b", base.arrangeString("[[eGMeasure]a, [eGMeasure]b]"));
		assertEquals("[eGMeasure]a", base.arrangeString("[[eGMeasure]a]"));
		assertEquals("[eGMeasure]", base.arrangeString(null));
		assertEquals("[eGMeasure]-", base.arrangeString("[[eGMeasure]a, b]"));
	}
}
