package com.lormerex.hurting.chat.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Values grouped under the key their KeySort gives, with the groups kept in an order that
 * sortKeyComparator can change. Group and value indexes address that order.
 */
public class HashList<K, V> {

	private final KeySort<K, V> keySort;
	private final List<K> keys = new ArrayList<K>();
	private final HashMap<K, List<V>> groups = new HashMap<K, List<V>>();

	public HashList(KeySort<K, V> keySort) {
		this.keySort = keySort;
	}

	/**
	 * Adds value to the end of its key's group, opening the group when it is new.
	 */
	public void add(V value) {
		K key = keySort.getKey(value);
		List<V> group = groups.get(key);
		if (group == null) {
			group = new ArrayList<V>();
			groups.put(key, group);
			keys.add(key);
		}
		group.add(value);
	}

	/** The number of groups. */
	public int size() {
		return keys.size();
	}

	public void sortKeyComparator(Comparator<K> comparator) {
		Collections.sort(keys, comparator);
	}

	public List<V> getValueListIndex(int groupIndex) {
		return groups.get(keys.get(groupIndex));
	}

	public V getValueIndex(int groupIndex, int valueIndex) {
		return getValueListIndex(groupIndex).get(valueIndex);
	}

	/** The group index of key, or -1 when no value has that key. */
	public int indexOfKey(K key) {
		return keys.indexOf(key);
	}
}
