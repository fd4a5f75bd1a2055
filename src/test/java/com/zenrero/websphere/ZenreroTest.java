/*
 * Drives the zenrero servlet's doGet with Mockito request and response objects against three
 * WebSphereStandIn servers. Two are loaded from sample.xml, one open and one that requires a user
 * and password; the third is loaded from sample-statgroup.xml and serves server2 on node2. get
 * turns a query string into request parameters and returns what the servlet wrote, and module
 * fills in the usual connection parameters for the open server. Most tests name one module and
 * check that each expected "name:values" line appears somewhere in the output. The rest cover a
 * missing module, debug output, password decryption and unreachable servers.
 */
package com.zenrero.websphere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.WebSphereStandIn;

public class ZenreroTest
{
	/**
	 * Each server gets its own port from StandIns.freePort, taken once for the whole class.
	 */
	static int port, securedPort, statGroupPort;
	static WebSphereStandIn standIn, secured, statGroup;

	@BeforeClass
	public static void startStandIns() throws Exception
	{
		standIn = StandIns.start(port = StandIns.freePort(), "sample.xml", null, null);
		secured = StandIns.start(securedPort = StandIns.freePort(), "sample.xml", "admin", "secret");
		statGroup = StandIns.start(statGroupPort = StandIns.freePort(), "sample-statgroup.xml", null, null);
	}

	@AfterClass
	public static void stopStandIns() throws Exception
	{
		standIn.stop();
		secured.stop();
		statGroup.stop();
	}

	/**
	 * Each pair is split at its first "=", so every pair must contain one and a value may itself
	 * hold "="; parameters not given return null from the mock.
	 */
	static String get(String query) throws Exception
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		for (String pair : query.split("&"))
		{
			String[] parameter = pair.split("=", 2);
			when(request.getParameter(parameter[0])).thenReturn(parameter[1]);
		}
		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter out = new StringWriter();
		// The output is caught in a StringWriter so it can be returned as one string.
		when(response.getWriter()).thenReturn(new PrintWriter(out));
		new zenrero().doGet(request, response);
		return out.toString();
	}

	/**
	 * The open server needs no credentials, so user=none goes with no password parameter.
	 */
	static String module(String module) throws Exception
	{
		return get("module=" + module + "&connectorport=" + port + "&server=server1&nodename=node1&user=none");
	}

	static void assertRows(String out, String... rows)
	{
		// A row must equal a whole output line, with either line ending; a partial match fails,
		// while the order of rows does not matter.
		List<String> lines = Arrays.asList(out.split("\r?\n"));
		for (String row : rows)
			assertTrue(row + " not in:\n" + out, lines.contains(row));
	}

	@Test
	public void beanModule() throws Exception
	{
		// Rows are compared exactly as text, so the one-decimal number format and the order of the
		// values are part of each expectation.
		assertRows(module("beanModule"),
			"OrderApp_OrderBean:12.0,240.0,4.0,80.0,2.0,30.0,6.0,60.0,3.0,9.0,5.0,50.0,1.0,7.0,2.0,3.0,10.0,8.0,40.0,38.0,1.0,39.0,120.0,3600.0",
			"OrderApp_InvoiceBean:2.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,15.0,-5.0");
	}

	@Test
	public void cacheModule() throws Exception
	{
		assertRows(module("cacheModule"), "Object: ws/orderCache:100.0,4.0,70.0,5.0,60.0,2000.0,25.0,1.0,3.0,6.0",
			"Object: ws/userCache:50.0,-5.0,45.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0");
	}

	@Test
	public void connectionPoolModule() throws Exception
	{
		assertRows(module("connectionPoolModule"), "DB2 Universal JDBC Driver Provider_jdbc/orders:500.0,20.0,22.0,0.0,498.0,8.0,10.0,1500.0,20.0",
			"DB2 Universal JDBC Driver Provider_jdbc/users:80.0,-5.0,-5.0,-5.0,-5.0,-5.0,4.0,-5.0,-5.0");
	}

	@Test
	public void jvmRuntimeModule() throws Exception
	{
		// Only the start of the output is checked here.
		assertTrue(module("jvmRuntimeModule").startsWith("524288,200000,324288,35.0,700.0,9000.0,8000.0,300.0,60.0,20.0,12.0,48.0,"));
	}

	@Test
	public void objectPoolModule() throws Exception
	{
		assertRows(module("objectPoolModule"), "ObjectPool_ListPool:30.0,12.0,11.0,18.0", "ObjectPool_MapPool:8.0,-5.0,-5.0,8.0");
	}

	@Test
	public void orbPerfModule() throws Exception
	{
		assertRows(module("orbPerfModule"), "Summary:25.0,900.0,4.0,450.0", "SecurityInterceptor:-5.0,-5.0,-5.0,300.0",
			"TransactionInterceptor:-5.0,-5.0,-5.0,150.0");
	}

	@Test
	public void webAppModule() throws Exception
	{
		// The space before the colon in "Summary :" is part of the expected text, as are the
		// spaces after some commas in the j2cModule rows.
		assertRows(module("webAppModule"), "Summary :9.0,1.0,4000.0,3.0,7.0,80000.0",
			"OrderApp#orders.war_OrderServlet:-5.0,-5.0,3000.0,2.0,5.0,60000.0", "OrderApp#orders.war_StatusServlet:-5.0,-5.0,1000.0,1.0,2.0,20000.0");
	}

	@Test
	public void threadPoolModule() throws Exception
	{
		assertRows(module("threadPoolModule"), "Summary:15.0,120.0,100.0,20.0,0.0,75.0", "WebContainer:10.0,80.0,70.0,10.0,0.0,100.0",
			"ORB.thread.pool:5.0,40.0,30.0,10.0,1.0,50.0");
	}

	@Test
	public void transactionModule() throws Exception
	{
		assertRows(module("transactionModule"), "Global:3.0,700.0,9.0,712.0,0.0,709.0,14180.0", "Local:1.0,300.0,2.0,303.0,1.0,302.0,3020.0");
	}

	@Test
	public void webServicesModuleReadsEachServiceOwnStats() throws Exception
	{
		assertRows(module("webServicesModule"), "Summary:2.0,600.0,590.0,610.0,590.0,5900.0,590.0,2950.0,590.0,1180.0",
			"OrderApp_OrderService:-5.0,400.0,395.0,405.0,395.0,3950.0,395.0,1975.0,395.0,790.0",
			"OrderApp_PriceService:-5.0,200.0,195.0,205.0,195.0,1950.0,195.0,975.0,195.0,390.0");
	}

	@Test
	public void wsgwModule() throws Exception
	{
		assertRows(module("wsgwModule"), "OrderGateway:11.0,10.0,50.0,49.0", "PriceGateway:4.0,-5.0,20.0,20.0");
	}

	@Test
	public void servletSessionsModule() throws Exception
	{
		assertRows(module("servletSessionsModule"), "Summary:3.0,12.0,1.0,250.0,230.0,20.0,0.0,200.0",
			"OrderApp#orders.war:2.0,8.0,1.0,150.0,140.0,10.0,0.0,120.0", "AdminApp#admin.war:1.0,4.0,-5.0,100.0,-5.0,-5.0,-5.0,-5.0");
	}

	@Test
	public void j2cModule() throws Exception
	{
		assertRows(module("j2cModule"), "SIB JMS Resource Adapter_jms/orderCF : 300.0,299.0, 6.0, 1.0,5.0,4.0,0.0,0.0,10.0,0.0,900.0,8.0,5.0,1.0",
			"SIB JMS Resource Adapter_jms/priceCF : 30.0,-5.0, -5.0, -5.0,2.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0");
	}

	/**
	 * No user parameter is sent here, so the servlet reads null for it.
	 */
	static String statGroup(String module) throws Exception
	{
		return get("module=" + module + "&connectorport=" + statGroupPort + "&server=server2&nodename=node2");
	}

	@Test
	public void sibQueueThroughBothGroups() throws Exception
	{
		// The same module runs against both data files: first server1 on node1 from sample.xml,
		// then server2 on node2 from sample-statgroup.xml.
		assertRows(module("SIBQueue"), "node1.server1-bus1/OrderQueue:14.0,1.0,2.0,6.0,3.0,7.0,1000.0,986.0,0.0,986.0,35.0",
			"node1.server1-bus1/AuditQueue:3.0,-5.0,-5.0,-5.0,-5.0,-5.0,50.0,-5.0,-5.0,-5.0,-5.0");
		assertRows(statGroup("SIBQueue"), "node2.server2-bus1/PaymentQueue:21.0,-5.0,-5.0,-5.0,-5.0,-5.0,400.0,-5.0,-5.0,379.0,-5.0",
			"node2.server2-bus1/RefundQueue:2.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0");
	}

	@Test
	public void sibTopicThroughBothGroups() throws Exception
	{
		assertRows(module("SIBTopic"), "node1.server1-bus1/Default.Topic.Space:2.0,5.0,3.0,2.0,4.0,800.0,1.0,790.0,0.0,60.0",
			"node1.server1-bus1/Prices.Topic.Space:1.0,-5.0,-5.0,-5.0,-5.0,120.0,-5.0,-5.0,-5.0,-5.0");
		assertRows(statGroup("SIBTopic"), "node2.server2-bus1/Payments.Topic.Space:3.0,-5.0,-5.0,-5.0,-5.0,77.0,-5.0,-5.0,-5.0,-5.0",
			"node2.server2-bus1/Refunds.Topic.Space:1.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0,-5.0");
	}

	@Test
	public void sibDurableSubscriptionThroughBothGroups() throws Exception
	{
		assertRows(module("SIBDurableSubscription"), "node1.server1-bus1/Default.Topic.Space/OrderAudit:9.0,640.0,640.0,45.0",
			"node1.server1-bus1/Default.Topic.Space/OrderMirror:1.0,100.0,-5.0,-5.0", "node1.server1-bus1/Prices.Topic.Space/PriceWatch:2.0,-5.0,-5.0,15.0");
		assertRows(statGroup("SIBDurableSubscription"), "node2.server2-bus1/Payments.Topic.Space/PaymentAudit:4.0,-5.0,-5.0,12.0",
			"node2.server2-bus1/Payments.Topic.Space/PaymentMirror:6.0,-5.0,-5.0,-5.0", "node2.server2-bus1/Refunds.Topic.Space/RefundAudit:-5.0,8.0,-5.0,-5.0");
	}

	@Test
	public void sibMessagingEngine() throws Exception
	{
		assertRows(module("SIBMessagingEngine"), "node1.server1-bus1:Started", "node1.server1-bus2:Stopped");
	}

	@Test
	public void activeSpec() throws Exception
	{
		assertRows(module("ActiveSpec"), "OrderMDB:jms/orderAS$1", "PriceMDB:jms/priceAS$2");
	}

	@Test
	public void statusCache() throws Exception
	{
		assertRows(module("StatusCache"), "orderStatus: 3 entries<BR>", "userStatus: 0 entries<BR>");
	}

	@Test
	public void noModuleGivesTheServletsMessage() throws Exception
	{
		// Without a module parameter the servlet writes only this message; trim drops the line
		// ending.
		assertEquals("[eG:zenrero: doGet] :Module is null  !", get("server=server1").trim());
	}

	@Test
	public void debugPrintsDebugLinesOnlyWhenAsked() throws Exception
	{
		// debug=TRUE in upper case turns the debug lines on, and leaving debug out keeps them off.
		assertTrue(get("module=wsgwModule&connectorport=" + port + "&server=server1&nodename=node1&debug=TRUE").contains("[ DEBUG ]"));
		assertFalse(module("wsgwModule").contains("[ DEBUG ]"));
	}

	@Test
	public void encryptedPasswordIsDecryptedAndAWrongOneRefused() throws Exception
	{
		// The password value is the encrypted form the servlet decrypts. The secured server
		// accepts the first string and refuses the second, and the refusal's error text appears
		// with no data rows.
		String query = "module=wsgwModule&connectorport=" + securedPort + "&server=server1&nodename=node1&user=admin&debug=true&password=";
		assertRows(get(query + "23:35:19:31:26:9"), "OrderGateway:11.0,10.0,50.0,49.0");
		String refused = get(query + "33:23:19:13:5");
		assertTrue(refused, refused.contains("Authentication failed"));
		assertFalse(refused.contains("OrderGateway"));
	}

	@Test
	public void decryptLeavesWhatIsNotEncrypted()
	{
		// Strings not in the encrypted form come back unchanged, including a one-letter string and
		// one holding a single colon.
		zenrero servlet = new zenrero();
		assertEquals("secret", servlet.decrypt("23:35:19:31:26:9"));
		assertEquals("s", servlet.decrypt("s"));
		assertEquals("plain", servlet.decrypt("plain"));
		assertEquals("a:1", servlet.decrypt("a:1"));
	}

	@Test
	public void nothingListeningEndsInErrorOutput() throws Exception
	{
		// freePort's socket is already closed, so connecting to this port is refused.
		// transactionModule reports the failure in its output. SIBQueue, asked with no server or
		// node, shows a NullPointerException in its output.
		int closed = StandIns.freePort();
		String out = get("module=transactionModule&connectorport=" + closed + "&server=server1&nodename=node1&debug=true");
		assertTrue(out, out.contains("WSSTATS IS NULL"));
		assertTrue(out, out.contains("could not get the module :transactionModule"));
		assertTrue(get("module=SIBQueue&connectorport=" + closed).contains("NullPointerException"));
	}

	@Test
	public void aServerThatNeverAnswersEndsAtTheTimeout() throws Exception
	{
		// This socket accepts connections into its backlog but never reads or writes, so only the
		// timeout parameter can end each request. Each run must take at least the 1000 ms timeout
		// and less than ten seconds.
		ServerSocket silent = new ServerSocket(0);
		try
		{
			for (String module : new String[] { "transactionModule", "StatusCache" })
			{
				long started = System.currentTimeMillis();
				String out = get("module=" + module + "&connectorport=" + silent.getLocalPort() + "&timeout=1000");
				long took = System.currentTimeMillis() - started;
				assertTrue(out, out.contains(module.equals("StatusCache") ? "NullPointerException" : "could not get the module"));
				assertTrue("took " + took, took >= 1000 && took < 10000);
			}
		}
		finally
		{
			// Closed in finally, so the port is released even when an assertion fails.
			silent.close();
		}
	}
}
