/*
 * Holds one site record, made up of an id, a name, several code strings, a channel string and
 * three int fields, through getter and setter pairs that all work the same way. Each accessor
 * reads the static $ipChange hook once. If the hook is set, the call goes to it with a fixed
 * string key and this object plus any new value, and the field is left untouched; otherwise the
 * field is read or assigned directly. The int fields are boxed into Integer objects on the way to
 * the hook and unboxed from a Number on the way back. Until a setter runs, int fields read 0 and
 * string fields read null.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class DirectSiteModel extends BaseModel {
    /**
     * One hook is shared by all instances. It is volatile, and each accessor copies it into a
     * local before testing it, so the test and the dispatch use the same value even if another
     * thread replaces it meanwhile.
     */
    public static transient volatile IpChange $ipChange;
    private String id;
    /**
     * A plain int with no range check: without a hook, any int the setter receives is stored, and
     * 0 is the value before any set.
     */
    private int isDeleted;
    private String name;
    private String rdcCode;
    private int isJaldedor;
    private String xnStationCode;
    private int status;
    private String ytoStationCode;
    private String ztoThirdCode;
    private String stoThirdCode;
    private String yundaThirdCode;
    private String jtThirdCode;
    private String fwThirdCode;
    private String channel;

    public String getId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("81e05888", new Object[]{this});
        }
        return id;
    }

    /**
     * With a hook installed, the early return skips the assignment, so id keeps its previous value
     * and only the hook sees the argument.
     */
    public void setId(String id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("eb80bee", new Object[]{this, id});
            return;
        }

        this.id = id;
    }

    /**
     * The hook's result must be a Number: it is cast to Number and narrowed with intValue, so a
     * null result throws NullPointerException and a non-Number throws ClassCastException. For
     * example, a Long of 5 yields 5, while a Double of 2.9 yields 2 because intValue truncates.
     */
    public int getIsDeleted() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("269c58d3", new Object[]{this})).intValue();
        }
        return isDeleted;
    }

    /**
     * The int is wrapped in a new Integer because the hook's argument array holds only objects.
     * For isDeleted = 1, the array is this object followed by Integer 1.
     */
    public void setIsDeleted(int isDeleted) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("74e59e2f", new Object[]{this, new Integer(isDeleted)});
            return;
        }
        this.isDeleted = isDeleted;
    }

    public String getName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("99b22cde", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getRdcCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("4664a631", new Object[]{this});
        }
        return rdcCode;
    }

    public void setRdcCode(String rdcCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8d33a8cd", new Object[]{this, rdcCode});
            return;
        }
        this.rdcCode = rdcCode;
    }

    /**
     * Works like getIsDeleted: the hook's result is unboxed through Number.intValue, and without a
     * hook the stored int, 0 by default, is returned.
     */
    public int getIsJaldedor() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("35c37c54", new Object[]{this})).intValue();
        }
        return isJaldedor;
    }

    public void setIsJaldedor(int isJaldedor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1582e936", new Object[]{this, new Integer(isJaldedor)});
            return;
        }
        this.isJaldedor = isJaldedor;
    }

    public String getXnStationCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("1e0f3964", new Object[]{this});
        }
        return xnStationCode;
    }

    public void setXnStationCode(String xnStationCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d877d4fa", new Object[]{this, xnStationCode});
            return;
        }
        this.xnStationCode = xnStationCode;
    }

    /**
     * The value is returned exactly as stored; nothing here restricts or translates the number.
     */
    public int getStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("fcf6c362", new Object[]{this})).intValue();
        }
        return status;
    }

    /**
     * Any int, including a negative one, is stored unchanged when no hook is installed; new
     * Integer boxes it only for the hook path.
     */
    public void setStatus(int status) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("384790e8", new Object[]{this, new Integer(status)});
            return;
        }
        this.status = status;
    }

    public String getYtoStationCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("4325d9f6", new Object[]{this});
        }
        return ytoStationCode;
    }

    public void setYtoStationCode(String ytoStationCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("32618640", new Object[]{this, ytoStationCode});
            return;
        }
        this.ytoStationCode = ytoStationCode;
    }

    /**
     * Each third-code getter returns only its own field, so setting one code leaves the others
     * null unless they were set too.
     */
    public String getZtoThirdCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b891f0a4", new Object[]{this});
        }
        return ztoThirdCode;
    }

    public void setZtoThirdCode(String ztoThirdCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ea4a9852", new Object[]{this, ztoThirdCode});
            return;
        }
        this.ztoThirdCode = ztoThirdCode;
    }

    public String getStoThirdCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("47abcc9d", new Object[]{this});
        }
        return stoThirdCode;
    }

    public void setStoThirdCode(String stoThirdCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3e6c3b79", new Object[]{this, stoThirdCode});
            return;
        }
        this.stoThirdCode = stoThirdCode;
    }

    public String getYundaThirdCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("214dc8fe", new Object[]{this});
        }
        return yundaThirdCode;
    }

    public void setYundaThirdCode(String yundaThirdCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("19377838", new Object[]{this, yundaThirdCode});
            return;
        }
        this.yundaThirdCode = yundaThirdCode;
    }

    public String getJtThirdCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("481cae5", new Object[]{this});
        }
        return jtThirdCode;
    }

    public void setJtThirdCode(String jtThirdCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a36ec099", new Object[]{this, jtThirdCode});
            return;
        }
        this.jtThirdCode = jtThirdCode;
    }

    public String getFwThirdCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("227b242c", new Object[]{this});
        }
        return fwThirdCode;
    }

    public void setFwThirdCode(String fwThirdCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("44a09032", new Object[]{this, fwThirdCode});
            return;
        }
        this.fwThirdCode = fwThirdCode;
    }

    /**
     * Returns the hook's result cast to String when a hook is set, or else the channel field,
     * which is null until setChannel runs.
     */
    public String getChannel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("3babe84c", new Object[]{this});
        }
        return channel;
    }

    public void setChannel(String channel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("40d4aa12", new Object[]{this, channel});
            return;
        }
        this.channel = channel;
    }

    /**
     * Never returns normally: it always throws InstantReloadException naming the string it was
     * given, that string's hash code and this class's path. The model and os parameters are not
     * used. For s = "foo" the hash code shown is 101574.
     */
    public static Object ipc$super(DirectSiteModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/DirectSiteModel"));
    }
}
