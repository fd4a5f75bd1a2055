// Stand-in for WebSphere's PMI stats group: not WebSphere's code. A named group of
// statistics with nested groups, as the stand-in server reads it from its data file.
package com.ibm.websphere.pmi.stat;

import java.io.Serializable;

public class WSStats implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	private final WSStatistic[] statistics;
	private final WSStats[] subStats;

	public WSStats(String name, WSStatistic[] statistics, WSStats[] subStats)
	{
		this.name = name;
		this.statistics = statistics;
		this.subStats = subStats;
	}

	public String getName()
	{
		return name;
	}

	public WSStats[] getSubStats()
	{
		return subStats;
	}

	/**
	 * The nested group of that name, or null.
	 */
	public WSStats getStats(String name)
	{
		for (WSStats sub : subStats)
		{
			if (sub.getName().equals(name))
				return sub;
		}
		return null;
	}

	/**
	 * The statistic with that id, or null.
	 */
	public WSStatistic getStatistic(int id)
	{
		for (WSStatistic statistic : statistics)
		{
			if (statistic.getId() == id)
				return statistic;
		}
		return null;
	}

	/**
	 * The statistic with that name, or null.
	 */
	public WSStatistic getStatistic(String name)
	{
		for (WSStatistic statistic : statistics)
		{
			if (name.equals(statistic.getName()))
				return statistic;
		}
		return null;
	}
}
