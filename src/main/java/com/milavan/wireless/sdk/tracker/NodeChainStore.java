/*
 * Keeps one process-wide, bounded chain of tracking nodes, with the newest node at the head.
 * addNode evicts nodes from the tail before it inserts. The finders all go through applyNodes,
 * which scans from the head, collects matches up to a limit, can remove them afterwards and
 * returns them oldest first. Every method that touches the static deque is synchronized or is
 * called from one that is, so all access runs under the class lock.
 */
package com.milavan.wireless.sdk.tracker;

import com.milavan.wireless.sdk.tracker.node.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * 节点链表存储类
 */

public class NodeChainStore {

    /**
     * Match test given to the finders. It is called on each node from head to tail until the limit
     * stops the scan.
     */
    public interface Predicate<T> {
        boolean apply(T obj);
    }

    private static final int DEFAULT_MAX_LIMIE_SIZE = 1000;

    /**
     * Current cap on stored nodes. A lower value set later only takes effect on the next addNode,
     * which trims the tail.
     */
    private static int sMaxLimitSize = DEFAULT_MAX_LIMIE_SIZE;

    /**
     * The head holds the newest node and the tail holds the oldest, which is evicted first.
     */
    private static Deque<Node> sNodeChains = new LinkedList<Node>();

    /**
     * 添加节点到链表头部，超出数量上限时移除最旧的节点；node == null 时不做操作
     */
    static synchronized void addNode(Node node) {
        if (node != null) {
            // The chain is trimmed before inserting, so the new node is never the one dropped.
            // With a cap of 1000 and 1000 stored nodes, one tail node is removed and the size
            // returns to 1000.
            ensureLimitSize();
            sNodeChains.offerFirst(node);
            printStoreInfo();
        }
    }

    private static void ensureLimitSize() {
        while (getNodesSize() >= sMaxLimitSize) {
            sNodeChains.pollLast();
        }
    }

    private static int getNodesSize() {
        return sNodeChains.size();
    }

    private static void printStoreInfo() {
        Tracker.log("NodeChainStore size = " + getNodesSize());
    }

    public static synchronized void setMaxLimitSize(int maxLimitSize) {
        sMaxLimitSize = maxLimitSize;
    }

    /**
     * 查找第一个满足条件的节点
     */
    public static synchronized Node findFirstNode(Predicate<Node> bePredicate) {
        List<Node> nodes = applyNodes(bePredicate, 1, false);
        return (nodes != null && nodes.size() >= 1) ? nodes.get(0) : null;
    }

    /**
     * 查找第一个满足条件的节点并移除
     *
     * @return 找不到时返回null
     */
    public static synchronized Node findFirstNodeAndRemove(Predicate<Node> bePredicate) {
        List<Node> nodes = applyNodes(bePredicate, 1, true);
        return (nodes != null && nodes.size() >= 1) ? nodes.get(0) : null;
    }

    /**
     * 查找所有满足条件的节点
     */
    public static synchronized List<Node> findAnyNodes(Predicate<Node> bePredicate) {
        return applyNodes(bePredicate, getNodesSize(), false);
    }

    /**
     * 查找所有满足条件的节点并移除
     */
    public static synchronized List<Node> findAnyNodesAndRemove(Predicate<Node> bePredicate) {
        return applyNodes(bePredicate, getNodesSize(), true);
    }

    /**
     * 查找指定数量满足条件的节点
     */
    public static List<Node> findSpecNodes(Predicate<Node> bePredicate, int limit) {
        // This method is not synchronized itself, but applyNodes takes the class lock for the
        // scan.
        return applyNodes(bePredicate, limit, false);
    }

    /**
     * 查找指定数量满足条件的节点并移除
     */
    public static synchronized List<Node> findSpecNodesAndRemove(Predicate<Node> bePredicate, int limit) {
        return applyNodes(bePredicate, limit, true);
    }

    /**
     * 移除第一个节点
     * 找不到，不做操作
     */
    public static synchronized void removeFirstNode(Predicate<Node> bePredicate) {
        applyNodes(bePredicate, 1, true);
    }

    /**
     * 移除所有能找到的节点
     */
    public static synchronized void removeAnyNode(Predicate<Node> bePredicate) {
        applyNodes(bePredicate, getNodesSize(), true);
    }

    /**
     * 移除指定数量的节点
     */
    public static synchronized void removeSpecNode(Predicate<Node> bePredicate, int limit) {
        applyNodes(bePredicate, limit, true);
    }

    /**
     * 移除单个节点
     */
    public static synchronized void removeNode(Node node) {
        if (node != null) {
            sNodeChains.remove(node);
            printStoreInfo();
        }
    }

    /**
     * 移除多个节点
     */
    public static synchronized void removeNodes(List<Node> nodes) {
        if (nodes == null) {
            return;
        }
        for (Node node : nodes) {
            removeNode(node);
        }
    }

    /**
     * 节点查找器，找出限定数量的可用节点，并且可以移除使用过的节点
     */
    public static synchronized List<Node> applyNodes(Predicate<Node> bePredicate, int limitSize, boolean isRemove) {
        if (bePredicate != null) {
            int counter = 0;
            List<Node> returnNodes = new ArrayList<Node>();
            for (Node node : sNodeChains) {
                if (bePredicate.apply(node)) {
                    // The limit is checked only when another match is found. A limit of 0
                    // therefore returns an empty list, and a limit of 2 stops the scan at the
                    // third match.
                    if (counter >= limitSize) {
                        break;
                    } else {
                        counter++;
                        if (node != null) {
                            returnNodes.add(node);
                        }
                    }
                }
            }
            // Removal waits until the loop has finished, because removing from the deque while
            // iterating over it would throw ConcurrentModificationException.
            if (isRemove) {
                removeNodes(returnNodes);
            }
            // The scan yields nodes newest first, and reversing the list gives oldest first. With
            // chain C, B, A all matching and a limit of 2, the scan collects C, B and the method
            // returns B, C.
            Collections.reverse(returnNodes);
            return returnNodes;
        }
        return null;
    }
}
