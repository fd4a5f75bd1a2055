// Stand-in for WebSphere's PMI stat descriptor: not WebSphere's code. A path of group
// names from the server's root; a null path is the root itself.
package com.ibm.websphere.pmi.stat;

import java.io.Serializable;

public class StatDescriptor implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String[] path;

	public StatDescriptor(String[] path)
	{
		this.path = path;
	}

	public String[] getPath()
	{
		return path;
	}
}
