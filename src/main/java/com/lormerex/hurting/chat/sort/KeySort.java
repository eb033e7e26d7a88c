package com.lormerex.hurting.chat.sort;

/**
 * Names the group a value belongs to in a HashList.
 */
public interface KeySort<K, V> {
	K getKey(V value);
}
