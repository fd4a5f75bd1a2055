// Stand-in for WebSphere's PMI time statistic: not WebSphere's code.
package com.ibm.websphere.pmi.stat;

/**
 * Extends WSStatistic directly in this stub; in WebSphere's PMI API, WSTimeStatistic is an
 * interface extending WSAverageStatistic.
 */
public class WSTimeStatistic extends WSStatistic
{
	private static final long serialVersionUID = 1L;

	private final long count;
	private final long totalTime;

	public WSTimeStatistic(int id, String name, long count, long totalTime)
	{
		super(id, name);
		this.count = count;
		this.totalTime = totalTime;
	}

	public long getCount()
	{
		return count;
	}

	public long getTotalTime()
	{
		return totalTime;
	}
}
