/*
 * Fixed key and value set once in the constructor. Without equals or hashCode, two pairs with
 * equal contents match only by identity.
 */
package cn.valririo.bean;

public class KeyValueBean<K, V> {
    private K key;
    private V value;

    public KeyValueBean(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
