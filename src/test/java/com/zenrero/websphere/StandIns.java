package com.zenrero.websphere;

import java.io.File;
import java.net.ServerSocket;

import standin.WebSphereStandIn;

/**
 * Starts the WebSphere stand-in in the test JVM on a free port.
 */
class StandIns
{
	static int freePort() throws Exception
	{
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	static WebSphereStandIn start(int port, String data, String user, String password) throws Exception
	{
		return WebSphereStandIn.start(port, new File("stubs/" + data), user, password);
	}
}
