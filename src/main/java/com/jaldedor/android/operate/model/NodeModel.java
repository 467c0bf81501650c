/*
 * Holds a list of Data entries, each a department id, a node code and a node name, on a BaseDao
 * subclass. The outer setData/getData pair and each Data getter and setter check their own class's
 * static $ipChange hook. When the hook is set, they hand the call to ipc$dispatch; otherwise they
 * read or write the field.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.model.BaseDao;

import java.util.List;

public class NodeModel extends BaseDao {

    public static transient  volatile IpChange $ipChange;

    /**
     * This field is public as well as behind accessors, and direct reads and writes skip the hook.
     * Code that must honour the hook has to go through getData and setData.
     */
    public List<Data> data;

    public void setData(List<Data> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("28ddf4a4", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<Data> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("dbd142c0", new Object[]{this});
        }
        return data;
    }

    /**
     * Always throws InstantReloadException built from s, its hash code and this class path, and
     * ignores os; a null s throws NullPointerException instead.
     */
    public static Object ipc$super(NodeModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/model/NodeModel"));
    }

    @Keep
    public static class Data {

        public static transient  volatile IpChange $ipChange;

        /**
         * All three values are strings with no format or emptiness check, and each defaults to
         * null.
         */
        private String departId;

        private String nodeCode;

        private String nodeName;

        public String getDepartId() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("95e2b674", new Object[]{this});
            }
            return departId;
        }

        public void setDepartId(String departId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("b1517282", new Object[]{this, departId});
                return;
            }
            this.departId = departId;
        }

        public String getNodeCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("1b9f6794", new Object[]{this});
            }
            return nodeCode;
        }

        public void setNodeCode(String nodeCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("e32ae562", new Object[]{this, nodeCode});
                return;
            }
            this.nodeCode = nodeCode;
        }

        public String getNodeName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("9d5b49b6", new Object[]{this});
            }
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("98eb4780", new Object[]{this, nodeName});
                return;
            }
            this.nodeName = nodeName;
        }
    }
}
