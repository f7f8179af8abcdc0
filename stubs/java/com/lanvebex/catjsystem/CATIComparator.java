package com.lanvebex.catjsystem;

/**
 * Stand-in for the comparator interface of com.lanvebex.catjsystem (the maker's).
 */
public interface CATIComparator
{
	public int compare(Object o1, Object o2);
}
