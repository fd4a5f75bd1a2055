// Stand-in for WebSphere's configuration object name helper: not WebSphere's code. It builds
// the patterns that the stand-in server's queryConfigObjects matches.
package com.ibm.websphere.management.configservice;

import javax.management.AttributeList;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ConfigServiceHelper
{
	/**
	 * A pattern for the configuration objects of that type and name. The callers pass null for
	 * configData, which this stand-in does not read.
	 */
	public static ObjectName createObjectName(AttributeList configData, String type, String name) throws MalformedObjectNameException
	{
		return new ObjectName("WebSphere:type=" + type + ",name=" + name + ",*");
	}

	/**
	 * A pattern for the configuration objects of that type.
	 */
	public static ObjectName createObjectName(AttributeList configData, String type) throws MalformedObjectNameException
	{
		return new ObjectName("WebSphere:type=" + type + ",*");
	}
}
