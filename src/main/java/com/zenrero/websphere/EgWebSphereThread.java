package com.zenrero.websphere;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.pmi.stat.StatDescriptor;
import com.ibm.websphere.pmi.stat.WSStats;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.ObjectName;

/**
 * The class is responsible to establish connection
 *
 */
public class EgWebSphereThread extends Thread {
	
	/**
	 * Server Name
	 */
	String server;
	
	/**
	 * HostName
	 */
	String hostName;
	
	/**
	 * Connection Port
	 */
	String connPort;
	
	/**
	 * User Name
	 */
	String user;
	
	/**
	 * Password
	 */
	String password;
	
	/**
	 * Node Name
	 */
	String nodeName;
	
	/**
	 *  Variable to hold any exception messages
	 */
	String exceptionMsg = null;
	
	
	/**
	 * Keeps the caught exception itself, next to its string form in exceptionMsg.
	 */
	Exception serverDebugException=null;
	
	
	/**
	 * Set once the connection attempt has finished, successful or not
	 */
	public volatile boolean status = false;
	
	/**
	 * WebSphere statistics objects
	 * 
	 */
	public WSStats []wsStats = null;
	public AdminClient client = null;
	/**
	 * When true, run() stops after creating the client and fetches no statistics.
	 */
	public boolean isAdminClient = false;
	
	/**
	 * Parametric constructor to initialize the values
	 * 
	 * @param server
	 * @param hostname
	 * @param connport	
	 * @param user
	 * @param password
	 * @param nodename
	 * 
	 */
	public EgWebSphereThread(String server, String hostname, String connport, String user, String password, String nodename) {
		
		// Fields are set before start(), so run() sees them.
		this.server = server;	
		this.hostName = hostname;
		this.connPort = connport;
		this.user = user;
		this.password = password;		
		this.nodeName = nodename;		
		//start thread
		start();
	}

	public EgWebSphereThread(String server, String hostname, String connport, String user, String password, String nodename,boolean isAdminClient) {
		
		this.server = server;	
		this.hostName = hostname;
		this.connPort = connport;
		this.user = user;
		this.password = password;		
		this.nodeName = nodename;		
		this.isAdminClient = isAdminClient;
		//start thread
		start();
	}
	
	
	/**
	 * run method
	 */
	public void run(){
		Properties props = new Properties();
		ObjectName perfMBean = null;
		
		try{				
			
			props.put(AdminClient.CONNECTOR_TYPE, AdminClient.CONNECTOR_TYPE_SOAP);			
			props.put(AdminClient.CONNECTOR_HOST, hostName);						
			props.put(AdminClient.CONNECTOR_PORT, connPort);
			// A null user, or "none" in any case, connects without security.
			if(user != null && (!user.equalsIgnoreCase("none"))) {
				props.setProperty(AdminClient.CONNECTOR_SECURITY_ENABLED, "true");
				props.setProperty(AdminClient.USERNAME, user);
				props.setProperty(AdminClient.PASSWORD, password);
			}
			client = AdminClientFactory.createAdminClient(props);
			
			// Returns with client still set and wsStats null.
			if (isAdminClient)
			{
				status=true;
				return;
			}
			// The pattern matches the Perf MBean for this node and process. The "*" allows any
			// further key properties.
			perfMBean = new ObjectName("WebSphere:*,type=Perf,node=" + nodeName + ",process=" + server);
			Set objset =client.queryNames(perfMBean,null);

			// The last non-null match wins. If none is found, perfMBean stays null, invoke
			// throws, and the catch records the error.
			perfMBean=null;    
			Iterator itr = objset.iterator();
			while(itr.hasNext()) 
			{
				ObjectName mbean = (ObjectName)itr.next();
				if (mbean != null)
					perfMBean = mbean;
			}
			
			//get statistics of all modules, recursively
			String[] signature = { "[Lcom.ibm.websphere.pmi.stat.StatDescriptor;", "java.lang.Boolean" };
			// One descriptor with a null path, plus true, requests every module recursively. The
			// signature array must list the types of params in the same order.
			Object[] params = { new StatDescriptor[] { new StatDescriptor(null) }, new Boolean(true) };	
			wsStats = (WSStats[])client.invoke(perfMBean, "getStatsArray", params, signature);        		
			
			status = true;
			// The client is dropped once statistics are read; only the isAdminClient path returns
			// with it kept.
			client = null;
					
		}catch(Exception e){
									
			// Status is set on failure too, last, and wsStats is null then.
			wsStats = null;
			exceptionMsg = e.toString();
			serverDebugException=e;
			status = true;
		}
	}


}
