/*
 * Holds a list of shelf entries, each pairing a shelf number with a list of tail number strings.
 * The outer class extends BaseModel, and the nested Item is Serializable. Each class has its own
 * static $ipChange hook, so a hook set on one does not affect the other. Accessors read their hook
 * once and either use the field or forward this and the argument to ipc$dispatch.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ShelfTailModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    private List<Item> list;

    /**
     * Static nested, so an Item can be built and serialized without an outer ShelfTailModel
     * instance; the outer object reaches Items only through list.
     */
    public static class Item implements Serializable {
        public static transient volatile IpChange $ipChange;
        private String shelfNo;
        /**
         * Kept as the caller's list reference; Item neither copies nor checks it, so null or
         * duplicate tail numbers pass through.
         */
        private List<String> tailNumberList;

        public String getShelfNo() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.shelfNo : (String) ipChange.ipc$dispatch("50d104c4", new Object[]{this});
        }

        public void setShelfNo(String shelfNo) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.shelfNo = shelfNo;
            } else {
                ipChange.ipc$dispatch("d0531c9a", new Object[]{this, shelfNo});
            }
        }

        public List<String> getTailNumberList() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.tailNumberList : (List) ipChange.ipc$dispatch("5ed4d8d3", new Object[]{this});
        }

        public void setTailNumberList(List<String> tailNumberList) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.tailNumberList = tailNumberList;
            } else {
                ipChange.ipc$dispatch("425e41f1", new Object[]{this, tailNumberList});
            }
        }
    }

    public List<Item> getList() {
        IpChange ipChange = $ipChange;
        // Uses the same fixed key strings as getList and setList in PieManagerModel. The forwarded
        // result is cast to a raw List, so the Item element type is not checked here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.list : (List) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
    }

    public void setList(List<Item> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.list = list;
        } else {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
        }
    }

    // Instant-reload super dispatch; no super calls are routed, so every name is rejected.
    public static Object ipc$super(ShelfTailModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/data/model/ShelfTailModel"));
    }
}
