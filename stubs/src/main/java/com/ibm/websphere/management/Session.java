// Stand-in for WebSphere's configuration session: not WebSphere's code. It only travels
// with each configuration call to the stand-in server.
package com.ibm.websphere.management;

import java.io.Serializable;

public class Session implements Serializable
{
	private static final long serialVersionUID = 1L;
}
