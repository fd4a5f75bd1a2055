// Stand-in for WebSphere's PMI statistic type: not WebSphere's code. It holds only what
// the servlet and the stand-in server (stubs/src/main/java/standin) use.
package com.ibm.websphere.pmi.stat;

import java.io.Serializable;

/**
 * One PMI statistic, addressed by its id and by its name.
 */
public abstract class WSStatistic implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int id;
	private final String name;

	protected WSStatistic(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}
