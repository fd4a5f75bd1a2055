// Stand-in for WebSphere's PMI count statistic: not WebSphere's code.
package com.ibm.websphere.pmi.stat;

public class WSCountStatistic extends WSStatistic
{
	private static final long serialVersionUID = 1L;

	private final long count;

	public WSCountStatistic(int id, String name, long count)
	{
		super(id, name);
		this.count = count;
	}

	public long getCount()
	{
		return count;
	}
}
