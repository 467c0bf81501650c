/*
 * Holds one nullable Boolean flag, canSendMessage, for a collection batch upload, on top of
 * BaseModel. Each accessor first checks the static $ipChange slot. With no IpChange installed it
 * reads or writes the field directly; otherwise it forwards the call to ipc$dispatch with a
 * signature string, the receiver and any argument.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class CollectionBatchUploadModel extends BaseModel {
    public static volatile transient IpChange $ipChange;
    /**
     * Boxed Boolean rather than boolean, so it stays null until set; callers that unbox it must
     * allow for null.
     */
    private Boolean canSendMessage;

    public Boolean getCanSendMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.canSendMessage;
        }
        return (Boolean) ipChange.ipc$dispatch("getCanSendMessage.()Ljava/lang/Boolean;", new Object[]{this});
    }

    public void setCanSendMessage(Boolean canSendMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.canSendMessage = canSendMessage;
        } else {
            ipChange.ipc$dispatch("setCanSendMessage.(Ljava/lang/Boolean;)V", new Object[]{this, canSendMessage});
        }
    }

    /**
     * Has no method names to match, so it always throws InstantReloadException, and a null str
     * fails earlier at hashCode.
     */
    public static Object ipc$super(CollectionBatchUploadModel collectionBatchUploadModel, String str, Object... args) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/jaldedor/android/operate/data/model/CollectionBatchUploadModel"}));
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
