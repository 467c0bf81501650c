/*
 * Holds the fields of a ticket-creation request as public fields with matching getters and
 * setters: id, stcId, title, description, urgency, severity, originator, status, an attachment
 * list and assigner. Every accessor first reads the shared static $ipChange hook. When the hook is
 * set, the call and its arguments go to ipc$dispatch under a fixed key, and that result is used
 * instead of the field. Only when the hook is null does the plain field read or write run.
 */
package com.jaldedor.android.user.model.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.BaseRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names the remote API and declares GocCreateResponse as the class the reply maps
 * to. It also sets both NEED_ECODE and NEED_SESSION to true.
 */
@MtopApi(api = "mtop.taobao.ticket.create", clazz = GocCreateResponse.class, NEED_ECODE = true, NEED_SESSION = true)
public class GocCreateRequest extends BaseRequest {

    /**
     * The field is static and volatile, so one assignment redirects the accessors of every
     * instance at once, and all threads see the new value. It is null by default, so the accessors
     * use their plain field logic until something assigns it.
     */
    public static transient volatile IpChange $ipChange;

    public String id;

    /**
     * Boxed Long, so it stays null unless a value is stored. Unboxing the getter's result into a
     * long would then throw NullPointerException.
     */
    public Long stcId;

    public String title;

    public String description;

    public String urgency;

    public String severity;

    public String originator;

    public String status;

    /**
     * Starts as an empty ArrayList, so getAttachment returns a non-null list until setAttachments
     * replaces it, possibly with null.
     */
    public List<String> attachment = new ArrayList<>();

    public String assigner;


    /**
     * The instanceof test is false for null, so the dispatch branch runs only when a hook has been
     * assigned. The same pattern opens every other accessor here.
     */
    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher receives this as its only argument, and its return value is cast to
            // String. A result of another type would throw ClassCastException here.
            return (String) ipChange.ipc$dispatch("81e05888", new Object[]{this});
        }
        return id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Setters pass the instance followed by the new value. They return right after
            // dispatch, so this method leaves the field unchanged.
            ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public Long getStcId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("212a1127", new Object[]{this});
        }
        return stcId;
    }

    public void setStcId(Long stcId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3fab7ae1", new Object[]{this, stcId});
            return;
        }
        this.stcId = stcId;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getDescription() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b9cffbf3", new Object[]{this});
        }
        return description;
    }

    public void setDescription(String description) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97e6b14b", new Object[]{this, description});
            return;
        }
        this.description = description;
    }

    public String getUrgency() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d5599c6", new Object[]{this});
        }
        return urgency;
    }

    public void setUrgency(String urgency) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a46127d8", new Object[]{this, urgency});
            return;
        }
        this.urgency = urgency;
    }

    public String getSeverity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c18b466", new Object[]{this});
        }
        return severity;
    }

    public void setSeverity(String severity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1db32d0", new Object[]{this, severity});
            return;
        }
        this.severity = severity;
    }

    public String getOriginator() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e9582cc7", new Object[]{this});
        }
        return originator;
    }

    public void setOriginator(String originator) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b896f38f", new Object[]{this, originator});
            return;
        }
        this.originator = originator;
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }
        return status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
            return;
        }
        this.status = status;
    }

    /**
     * Returns the stored list itself, so adding to the result changes the request's attachments
     * directly.
     */
    public List<String> getAttachment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c7f60d27", new Object[]{this});
        }
        return attachment;
    }

    /**
     * Stores the caller's list by plain assignment, so later changes the caller makes to that list
     * show up in the request.
     */
    public void setAttachments(List<String> attachment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("857f6666", new Object[]{this, attachment});
            return;
        }
        this.attachment = attachment;
    }

    public String getAssigner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e2bf8ae7", new Object[]{this});
        }
        return assigner;
    }

    public void setAssigner(String assigner) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f2c6f", new Object[]{this, assigner});
            return;
        }
        this.assigner = assigner;
    }

    /**
     * Computes the name's hash code, then throws InstantReloadException with a message carrying
     * the name, that hash and this class's path. There is no branch that returns a value, so every
     * call through here fails.
     */
    public static Object ipc$super(GocCreateRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/mtop/GocCreateRequest"));
    }

}
