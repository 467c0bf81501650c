/*
 * Holds a list with no nulls and no duplicates whose entries may be added or removed while
 * iterations over it are in progress, and checks every public operation against the
 * ThreadChecker's thread while threadCheckEnabled is set. beginIteration and endIteration count
 * nested iterations in nestingDepth. While that count is above zero, removals only null out slots
 * and set hasPendingRemoval, and the last endIteration compacts the backing list.
 */
package org.chromium.base;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReentrancySafeList<E> implements Iterable<E> {
    private int nestingDepth;
    private boolean hasPendingRemoval;
    public final ArrayList<E> items = new ArrayList<>();
    /**
     * Live entry count, kept apart from items.size() because nulled slots stay in items until
     * compaction; getRawSize reports the count that includes them.
     */
    private int size;
    boolean threadCheckEnabled = true;

    final ThreadChecker threadChecker = new ThreadChecker();

    public final boolean add(E entry) {
        if (threadCheckEnabled) {
            threadChecker.assertOnValidThread();
        }
        if (entry == null || items.contains(entry)) {
            return false;
        }
        final boolean addedOkay = items.add(entry);
        assert addedOkay;
        size++;
        return true;
    }

    public final boolean remove(E entry) {
        if (threadCheckEnabled) {
            threadChecker.assertOnValidThread();
        }
        if (entry == null) {
            return false;
        }
        final int i = items.indexOf(entry);
        if (i == -1) {
            return false;
        }
        if (nestingDepth == 0) {
            items.remove(i);
        } else {
            hasPendingRemoval = true;
            // Nulling keeps the indices of later entries stable for anything walking items; e.g.
            // removing b from [a, b, c] mid-iteration leaves [a, null, c] with size 2.
            items.set(i, null);
        }
        size--;
        assert size >= 0;
        return true;
    }

    public final boolean contains(E entry) {
        if (threadCheckEnabled) {
            threadChecker.assertOnValidThread();
        }
        return items.contains(entry);
    }

    public final void clear() {
        if (threadCheckEnabled) {
            threadChecker.assertOnValidThread();
        }
        size = 0;
        if (nestingDepth == 0) {
            items.clear();
            return;
        }
        final int n = items.size();
        hasPendingRemoval |= n != 0;
        for (int i = 0; i < n; i++) {
            items.set(i, null);
        }
    }

    @Override
    public final Iterator<E> iterator() {
        if (threadCheckEnabled) {
            threadChecker.assertOnValidThread();
        }
        return new ReentrancySafeIterator<>(this, 0);
    }

    public final SafeIterable<E> safeIterator() {
        if (threadCheckEnabled) {
            threadChecker.assertOnValidThread();
        }
        return new ReentrancySafeIterator<>(this, 0);
    }

    public final boolean isEmpty() {
        if (threadCheckEnabled) {
            threadChecker.assertOnValidThread();
        }
        return size == 0;
    }

    static void endIteration(ReentrancySafeList r) {
        r.nestingDepth--;
        assert r.nestingDepth >= 0;
        if (r.nestingDepth <= 0) {
            if (r.hasPendingRemoval) {
                r.hasPendingRemoval = false;
                assert r.nestingDepth == 0;
                // Walks backwards so that removing a null does not shift the indices still to be
                // checked; [a, null, c] becomes [a, c].
                for (int i = r.items.size() - 1; i >= 0; i--) {
                    if (r.items.get(i) == null) {
                        r.items.remove(i);
                    }
                }
            }
        }
    }

    static void beginIteration(ReentrancySafeList r) {
        r.nestingDepth++;
    }

    static int getRawSize(ReentrancySafeList r) {
        return r.items.size();
    }
}
