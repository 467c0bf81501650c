/*
 * Wraps a non-null Map given at construction and forwards each Map operation to it, writes
 * included (put, remove, putAll, clear). The reference is kept without copying, so changes made
 * through either object show in both. keySet, values and entrySet return the wrapped map's own
 * views. Only getOrDefault and toString hold their own logic, and both work through this object's
 * get, containsKey and entrySet. Each method first checks the static $ipChange hook and, when it
 * is set, returns whatever ipc$dispatch gives instead of running its body.
 */
package com.jaldedor.android.base;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.lifecycle.internal.Preconditions;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FixedMap<K, V> implements Map<K, V> {

    public static transient volatile IpChange $ipChange;
    /**
     * The caller's map is the storage itself. It is assigned only in the constructor.
     */
    private Map<K, V> delegate;

    public FixedMap(Map<K, V> delegate) {
        // Rejects a null source at construction, so the forwarding methods below never have to
        // check delegate for null.
        Preconditions.checkNotNull(delegate, "source map can't be null!");
        this.delegate = delegate;
    }

    @Override
    public int size() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatch result arrives boxed as an Object, so it is read through Number and
            // unwrapped to int.
            return ((Number) ipChange.ipc$dispatch("32697bfb", new Object[]{this})).intValue();
        }
        return delegate.size();
    }

    @Override
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f187dd4e", new Object[]{this});
        }
        return delegate.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a5a3b867", new Object[]{this, key});
        }
        return delegate.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("e4ff0db9", new Object[]{this, value});
        }
        return delegate.containsValue(value);
    }

    @Override
    public V get(Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (V) ipChange.ipc$dispatch("83ba8cd9", new Object[]{this, key});
        }
        return delegate.get(key);
    }

    @Override
    public V put(K key, V value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (V) ipChange.ipc$dispatch("dbe24724", new Object[]{this, key, value});
        }
        return delegate.put(key, value);
    }

    @Override
    public V remove(Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (V) ipChange.ipc$dispatch("5a7e4beb", new Object[]{this, key});
        }
        return delegate.remove(key);
    }

    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> m) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6703aacc", new Object[]{this, m});
            return;
        }
        delegate.putAll(m);
    }

    @Override
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b42d4c54", new Object[]{this});
            return;
        }
        delegate.clear();
    }

    @NonNull
    @Override
    public Set<K> keySet() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Set<K>) ipChange.ipc$dispatch("8b9b42f9", new Object[]{this});
        }
        return delegate.keySet();
    }

    @NonNull
    @Override
    public Collection<V> values() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Collection<V>) ipChange.ipc$dispatch("26a6afbe", new Object[]{this});
        }
        return delegate.values();
    }

    @NonNull
    @Override
    public Set<Entry<K, V>> entrySet() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Set<Entry<K, V>>) ipChange.ipc$dispatch("b3acf2c6", new Object[]{this});
        }
        return delegate.entrySet();
    }

    @Override
    public V getOrDefault(Object key, V defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (V) ipChange.ipc$dispatch("8b37602b", new Object[]{this, key, defaultValue});
        }
        V v;
        // A non-null result of get is returned at once. Only when get gives null does containsKey
        // decide between a key mapped to null (returns null) and an absent key (returns
        // defaultValue). For example, with {a=null}, getOrDefault("a", 5) gives null and
        // getOrDefault("b", 5) gives 5. Both calls go through this class, so they pass through the
        // hook as well.
        return (((v = get(key)) != null) || containsKey(key))
                ? v
                : defaultValue;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        }
        // Produces "{k1=v1, k2=v2}", or "{}" for an empty map. Entries appear in the order the
        // wrapped map's entrySet iterates them.
        Iterator<Entry<K, V>> i = entrySet().iterator();
        if (!i.hasNext())
            return "{}";

        StringBuilder sb = new StringBuilder();
        sb.append('{');
        // The loop exits only through the return once the iterator runs out. The ", " separator is
        // appended only between entries, never after the last one.
        for (; ; ) {
            Entry<K, V> e = i.next();
            K key = e.getKey();
            V value = e.getValue();
            // A key or value that is this wrapper prints as "(this Map)". Without this, toString
            // would call itself again for that entry and never finish.
            sb.append(key == this ? "(this Map)" : key);
            sb.append('=');
            sb.append(value == this ? "(this Map)" : value);
            if (!i.hasNext())
                return sb.append('}').toString();
            sb.append(',').append(' ');
        }
    }
}
