// Stand-in for WebSphere's PMI range statistic: not WebSphere's code.
package com.ibm.websphere.pmi.stat;

public class WSRangeStatistic extends WSStatistic
{
	private static final long serialVersionUID = 1L;

	private final long current;

	public WSRangeStatistic(int id, String name, long current)
	{
		super(id, name);
		this.current = current;
	}

	public long getCurrent()
	{
		return current;
	}
}
