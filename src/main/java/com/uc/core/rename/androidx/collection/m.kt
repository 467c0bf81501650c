/*
 * Maps Int keys to values with two parallel arrays: n holds the keys in ascending order, o holds
 * the value at the same index, and p counts the slots in use. Every lookup and put starts from
 * h.a(n, p, key). A non-negative result is the key's slot, and a negative result, once inverted,
 * is the slot where the key would go. A value equal to the private sentinel q reads as absent.
 */
package com.uc.core.rename.androidx.collection

class m(initialCapacity: Int) : Cloneable {
    constructor() : this(0)

    private var n: IntArray
    private var o: Array<Any?>

    private var p = 0

    fun a(key: Int): Any? {
        val index: Int = h.a(n, p, key)
        if (index >= 0) {
            if (o[index] !== q) {
                return o[index]
            }
        }
        return null
    }

    fun a(key: Int, integer: Int?): Any? {
        val index: Int = h.a(n, p, key)
        // Both an absent key and a slot holding q yield the given default.
        var result: Any? = integer
        if (index >= 0) {
            result = o[index]
            if (result === q) {
                result = integer
            }
        }
        return result
    }

    public override fun clone(): Any {
        return a()
    }

    fun a(): m {
        try {
            // super.clone copies the fields, and then both arrays are cloned so that puts on the
            // copy leave this map unchanged. The stored values themselves are shared.
            val collectionMap = super.clone() as m
            collectionMap.n = n.clone()
            collectionMap.o = o.clone()
            return collectionMap;
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun a(key: Int, value: Any?) {
        var i = h.a(n, p, key)
        if (i >= 0) {
            o[i] = value
        } else {
            // Example: with keys [2, 5, 9], a lookup for 7 that returns -3 inverts to slot 2.
            i = i.inv()
            var count = p
            // Reusing a slot that holds q needs no shift and leaves p unchanged.
            if (i < count && o[i] === q) {
                n[i] = key
                o[i] = value
                return;
            }

            count = p
            if (count >= n.size) {
                val newSize = h.a(count + 1)
                val copyKeys = IntArray(newSize)
                val copyValues = arrayOfNulls<Any>(newSize)
                System.arraycopy(n, 0, copyKeys, 0, n.size)
                System.arraycopy(o, 0, copyValues, 0, o.size)
                n = copyKeys
                o = copyValues
            }
            count = p
            val moveCount = count - i
            // The entries from i to p move one place right. Inserting 7 into [2, 5, 9] gives [2,
            // 5, 7, 9], and p goes from 3 to 4.
            if (moveCount != 0) {
                val dest = i + 1
                System.arraycopy(n, i, n, dest, moveCount)
                System.arraycopy(o, i, o, dest, p - i)
            }
            n[i] = key
            o[i] = value
            ++p
        }
    }

    override fun toString(): String {
        return if (p <= 0) {
            "{}"
        } else {
            val buffer = StringBuilder(p * 28)
            buffer.append('{')
            val count = p
            var i = 0
            while (i < count) {
                val next = i + 1
                if (i > 0) {
                    buffer.append(", ")
                }
                buffer.append(n[i])
                buffer.append('=')
                val value = o[i]
                // A map stored inside itself prints as (this Map) instead of recursing.
                if (value !== this) {
                    buffer.append(value)
                } else {
                    buffer.append("(this Map)")
                }
                i = next
            }
            buffer.append('}')
            buffer.toString()
        }
    }

    fun a(key: Int, value: String) {
        // Appending at the end keeps n sorted only when key is above the last key. A smaller or
        // equal key goes through the general put, which also overwrites duplicates.
        if (p != 0 && key <= n[p - 1]) {
            a(key, value as Any?)
            return
        }

        if (p >= n.size) {
            val newSize = h.a(p + 1)
            val copyKeys = IntArray(newSize)
            val copyValues = arrayOfNulls<Any>(newSize)
            System.arraycopy(n, 0, copyKeys, 0, n.size)
            System.arraycopy(o, 0, copyValues, 0, o.size)
            n = copyKeys
            o = copyValues
        }
        n[p] = key
        o[p] = value
        ++p
    }

    companion object {
        private val q: Any = Any()
    }

    init {
        val capacity = h.a(10)
        n = IntArray(capacity)
        o = arrayOfNulls(capacity)
        p = 0
    }
}
