/*
 * Lets one pick list handle any record: it shows the value, matches items by key or value, and
 * returns the record on choice.
 */
package com.obvono.common.data;

/**
 * A lookup record shown in pick lists: a key, a display value, and the record itself.
 *
 * @param <K> key type
 * @param <V> display value type
 * @param <T> the record handed back when an item is chosen
 */
public interface KeyValueData<K, V, T> {

    K getKeyValueDataKey();

    V getKeyValueDataValue();

    T getKeyValueData();

    boolean holdsKey(K key);

    boolean holdsValue(V value);
}
