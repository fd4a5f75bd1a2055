// Stand-in for WebSphere's PMI average statistic: not WebSphere's code.
package com.ibm.websphere.pmi.stat;

public class WSAverageStatistic extends WSStatistic
{
	private static final long serialVersionUID = 1L;

	private final long count;
	private final long max;

	public WSAverageStatistic(int id, String name, long count, long max)
	{
		super(id, name);
		this.count = count;
		this.max = max;
	}

	public long getCount()
	{
		return count;
	}

	public long getMax()
	{
		return max;
	}
}
