package com.zenrero.websphere;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceProxy;

import java.util.Properties;

/** 
 * Thread to establish connection.
 *
 */

public class EgWASConfigThread extends Thread{

	
	/**
	 * Host Name
	 */
	String hostName;
	
	/**
	 * Connection Port
	 */
	String connPort;
	
	/**
	 * User Name to connect the WASCluster
	 */
	String user;
	
	/**
	 * Password to connect the WASCluster
	 */
	String password;	
		
	/**
	 *  Variable to hold any exception messages
	 */
	String exceptionMsg = null;
	
	/**
	 * Set once the connection attempt has finished, successful or not
	 */
	public volatile boolean status = false;
	
	
	
	/**
	 * Both stay null when the connection fails. Read them only after status is true, and check
	 * exceptionMsg to tell failure from success.
	 */
	public ConfigService conService = null;
	public AdminClient client = null;  
		
	/**
	 * Parametric constructor to initialize the values
	 * 
	 * @param hostname
	 * @param connport	
	 * @param user
	 * @param password
	 * 
	 */
	public EgWASConfigThread(String hostname, String connport, String user, String password) {
		// Fields are assigned before start(), so run() sees them. The thread starts as soon as the
		// object is built.
		this.hostName = hostname;
		this.connPort = connport;
		this.user = user;
		this.password = password;		
		
		//start thread
		start();
	}

	/**
	 * run method
	 */
	public void run(){
		Properties p = new Properties();
		
		try{					
			p.put(AdminClient.CONNECTOR_TYPE, AdminClient.CONNECTOR_TYPE_SOAP);
			p.put(AdminClient.CONNECTOR_HOST, hostName);			
			p.put(AdminClient.CONNECTOR_PORT, connPort);
			// A null user, or "none" in any case, connects without security, and the password is
			// ignored.
			if(user != null && (!user.equalsIgnoreCase("none"))) {
				p.setProperty(AdminClient.CONNECTOR_SECURITY_ENABLED,"true");
				p.setProperty(AdminClient.USERNAME, user);
				p.setProperty(AdminClient.PASSWORD, password);
			}
			
			client = AdminClientFactory.createAdminClient(p);
			conService = new ConfigServiceProxy(client);
					
			// Set last, so client and conService are ready whenever status reads true.
			status = true;
			
		}catch(Exception e){		
			conService = null;
			client = null;			
			// Failure also sets status, after exceptionMsg, so waiters stop and see the failure.
			exceptionMsg = e.toString();
			status = true;					
		}
	}
	
}
