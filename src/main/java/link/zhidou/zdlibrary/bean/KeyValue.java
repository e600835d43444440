/*
 * Mutable pair of a key and a value, printed by toString as "(key, value)" using each side's own
 * toString.
 */
package link.zhidou.zdlibrary.bean;

import androidx.annotation.NonNull;

import java.util.Locale;

public class KeyValue<K, V> {

    public K key;
    public V value;

    public KeyValue() {
    }

    public KeyValue(K k, V v) {
        key = k;
        value = v;
    }

    @Override
    @NonNull
    public String toString() {
        return String.format(Locale.getDefault(), "(%s, %s)", key.toString(), value.toString());
    }
}
