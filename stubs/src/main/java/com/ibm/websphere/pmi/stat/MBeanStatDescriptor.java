// Stand-in for WebSphere's PMI MBean stat descriptor: not WebSphere's code. A stat
// descriptor together with the MBean it is asked for.
package com.ibm.websphere.pmi.stat;

import java.io.Serializable;

import javax.management.ObjectName;

public class MBeanStatDescriptor implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final ObjectName mbean;
	private final StatDescriptor statDescriptor;

	public MBeanStatDescriptor(ObjectName mbean, StatDescriptor statDescriptor)
	{
		this.mbean = mbean;
		this.statDescriptor = statDescriptor;
	}

	public StatDescriptor getStatDescriptor()
	{
		return statDescriptor;
	}
}
