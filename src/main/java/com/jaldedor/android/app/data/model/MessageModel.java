/*
 * Holds one page of message records. MessageModel carries the paging values and a list of nested
 * ListDTO entries, and each ListDTO carries the fields of a single message. Both classes store
 * setter values unchanged and return them from getters, so nothing ties pageNum, pageSize, total,
 * lastPage and the list length together. Every accessor first reads the static $ipChange hook;
 * when it is set, the call goes to ipc$dispatch with a fixed string key and an argument array
 * instead of touching the field. The only derived value is getLinkUrl's fallback address, built
 * from logId and type.
 */
package com.jaldedor.android.app.data.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.net.XNHttpServer;

import java.io.Serializable;
import java.util.List;

/**
 * The paging fields start at 0, false and null until they are set, and no setter checks a range or
 * whether the values agree with each other.
 */
public class MessageModel extends BaseModel {
    /**
     * Static, so one hook value is shared by every MessageModel instance. Volatile, so a hook
     * written on one thread is seen by the next accessor call on any thread. Transient, so it is
     * left out of field-based serialization.
     */
    public static transient volatile IpChange $ipChange;

    private int pageNum;
    private int pageSize;
    /**
     * Declared as Object, so any value, including null, is stored and returned unchanged; callers
     * must check the runtime type before treating it as a number.
     */
    private Object size;

    private int total;
    private boolean lastPage;
    /**
     * getList returns this same reference, so changes made through the returned list show up in
     * this model, and a null list stays null instead of becoming empty.
     */
    private List<ListDTO> list;

    public int getPageNum() {
        // The hook is copied into a local once so the null check and the dispatch use the same
        // reference, even if another thread replaces $ipChange between the two steps; every
        // accessor below follows this pattern.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // When hooked, the dispatched result is cast to Number and narrowed with intValue, so
            // any numeric type the hook returns is accepted; a null result throws
            // NullPointerException here.
            return ((Number) change.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Primitive arguments are boxed into the Object array, so the hook receives an
            // Integer; the early return leaves the field unchanged whenever a hook is present.
            change.ipc$dispatch("b8986cc7", new Object[]{this, new Integer(pageNum)});
            return;
        }
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        // Returned exactly as set, so a page number of 0 or a negative value passes through with
        // no adjustment.
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Same boxing and early return as setPageNum; a pageSize of 0 is stored as is, so
            // callers that divide by it must guard against zero themselves.
            change.ipc$dispatch("6f0ec8ea", new Object[]{this, new Integer(pageSize)});
            return;
        }
        this.pageSize = pageSize;
    }

    public Object getSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // For Object-typed values, the dispatched result is returned with no cast, so whatever
            // the hook yields passes straight through.
            return change.ipc$dispatch("c2c9c974", new Object[]{this});
        }
        return size;
    }

    public void setSize(Object size) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("43063be6", new Object[]{this, size});
            return;
        }
        this.size = size;
    }

    public int getTotal() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
        }
        // total is held separately from the list, so it is not recomputed when setList changes the
        // number of entries.
        return total;
    }

    public void setTotal(int total) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
            return;
        }
        this.total = total;
    }

    public boolean isLastPage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The result is cast to Boolean and auto-unboxed, so the hook must return a non-null
            // Boolean. Any other type throws ClassCastException, and null throws
            // NullPointerException.
            return (Boolean) change.ipc$dispatch("9f3afa9a", new Object[]{this});
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
            return;
        }
        this.lastPage = lastPage;
    }

    public List<ListDTO> getList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The raw List cast is unchecked: element types are not verified here, so a list
            // holding other objects fails only later, when an element is read as a ListDTO.
            return (List) change.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    public void setList(List<ListDTO> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        // Replaces the reference without merging, so a second page set here discards the first
        // page's entries from this model.
        this.list = list;
    }

    /**
     * Reads the name's hash code and then throws InstantReloadException, whose message names the
     * string, that hash code and this class's path. It never returns normally, and a null name
     * throws NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(MessageModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/data/model/MessageModel"));
    }

    /**
     * One message record. It implements Serializable and does not extend BaseModel. Integer flags
     * such as isRead, isPush and skipType accept any int, since no setter checks a range.
     */
    public static class ListDTO implements Serializable {
        /**
         * This is a separate static hook from MessageModel.$ipChange, so setting one does not
         * redirect the other's accessors.
         */
        public static transient volatile IpChange $ipChange;

        /**
         * Also read by getLinkUrl when no link is stored, so changing logId changes the fallback
         * address.
         */
        private long logId;
        private String userId;
        private int isRead;
        /**
         * Feeds the fallback address in getLinkUrl together with logId.
         */
        private String type;
        private String title;
        private String content;
        private String contentTitle;
        /**
         * Kept as text exactly as supplied; nothing here parses or validates the date.
         */
        private String dateStr;
        private int isPush;
        private int skipType;
        private String linkUrl;
        private String contentText;
        /**
         * From here on, most fields are declared as Object, so each getter returns whatever was
         * set, including null, with no conversion, and callers must cast on their own.
         */
        private Object feature;
        private String domain;
        private Object tempCode;
        private Object tempBizCode;
        private Object channelCode;
        private Object isPopup;

        private Object isTop;
        private Object isUrgent;
        private Object subTitle;
        private Object popImg;
        private Object popImgUrl;
        private String scrollTitle;
        public long getLogId() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                // Long results are read through Number.longValue, so a hook returning an Integer 7
                // still yields 7L.
                return ((Number) change.ipc$dispatch("61b909c4", new Object[]{this})).longValue();
            }
            return logId;
        }

        public void setLogId(long logId) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                // logId is boxed as a Long before dispatch, matching the long parameter.
                change.ipc$dispatch("38cf500", new Object[]{this, new Long(logId)});
                return;
            }
            this.logId = logId;
        }

        public String getUserId() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("58ad3b3d", new Object[]{this});
            }
            return userId;
        }

        public void setUserId(String userId) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("5ca419d9", new Object[]{this, userId});
                return;
            }
            this.userId = userId;
        }

        public int getIsRead() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("8b308250", new Object[]{this})).intValue();
            }
            return isRead;
        }

        public void setIsRead(int isRead) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("7145afba", new Object[]{this, new Integer(isRead)});
                return;
            }
            // Stored as any int; nothing limits it to two values, so callers comparing against one
            // value should not assume the only other value is its opposite.
            this.isRead = isRead;
        }

        public String getType() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("13e5e549", new Object[]{this});
            }
            return type;
        }

        public void setType(String type) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("fd56044d", new Object[]{this, type});
                return;
            }
            this.type = type;
        }

        public String getTitle() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("b5267f97", new Object[]{this});
            }
            return title;
        }

        public void setTitle(String title) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("9c820927", new Object[]{this, title});
                return;
            }
            this.title = title;
        }

        public String getContent() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("f1ec9696", new Object[]{this});
            }
            return content;
        }

        public void setContent(String content) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("52a9c508", new Object[]{this, content});
                return;
            }
            this.content = content;
        }

        public String getContentTitle() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("2bdde244", new Object[]{this});
            }
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("e07cdab2", new Object[]{this, contentTitle});
                return;
            }
            this.contentTitle = contentTitle;
        }

        public String getDateStr() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("49439ac", new Object[]{this});
            }
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("94f684b2", new Object[]{this, dateStr});
                return;
            }
            // Stored without trimming or parsing, so a null or empty date comes back unchanged.
            this.dateStr = dateStr;
        }

        public int getIsPush() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("28c175d4", new Object[]{this})).intValue();
            }
            return isPush;
        }

        public void setIsPush(int isPush) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("85d32cb6", new Object[]{this, new Integer(isPush)});
                return;
            }
            this.isPush = isPush;
        }

        public int getSkipType() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("fcded3c9", new Object[]{this})).intValue();
            }
            return skipType;
        }

        public void setSkipType(int skipType) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("31d28061", new Object[]{this, new Integer(skipType)});
                return;
            }
            // Any int is kept, and this class does not branch on skipType itself.
            this.skipType = skipType;
        }

        public String getLinkUrl() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("a02c617a", new Object[]{this});
            }
            // TextUtils.isEmpty treats both null and an empty string as missing, so a stored ""
            // also yields the built address. The address is rebuilt on every call and never
            // written back, so linkUrl stays empty until a non-empty value is set.
            if (TextUtils.isEmpty(linkUrl)) {
                // Plain string concatenation: logId 42 and type "notice" give the base followed by
                // "jaldedor-web/xn-h5-taskMessage/#/messageDetail?logId=42&type=notice". A null type
                // is appended as the text "null", and neither value is URL-encoded.
                return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-taskMessage/#/messageDetail?logId=" + logId + "&type=" + type;
            }
            // A non-empty stored link wins over the fallback and is returned exactly as set, with
            // no check that it is a well-formed URL.
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("6c6356a4", new Object[]{this, linkUrl});
                return;
            }
            // Setting null or "" does not make getLinkUrl return nothing; it returns the fallback
            // address built from logId and type instead.
            this.linkUrl = linkUrl;
        }

        public String getContentText() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("f5d488e9", new Object[]{this});
            }
            // contentText is a separate field from content, and neither getter derives one from
            // the other.
            return contentText;
        }

        public void setContentText(String contentText) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("dc73c315", new Object[]{this, contentText});
                return;
            }
            this.contentText = contentText;
        }

        public Object getFeature() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("837252cb", new Object[]{this});
            }
            return feature;
        }

        public void setFeature(Object feature) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("9f325d7", new Object[]{this, feature});
                return;
            }
            this.feature = feature;
        }

        public String getDomain() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("6fba2f7f", new Object[]{this});
            }
            return domain;
        }

        public void setDomain(String domain) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("2735add7", new Object[]{this, domain});
                return;
            }
            this.domain = domain;
        }

        public Object getTempCode() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("d0c1c494", new Object[]{this});
            }
            return tempCode;
        }

        public void setTempCode(Object tempCode) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("ea6bbec6", new Object[]{this, tempCode});
                return;
            }
            // Stored as an Object reference with no conversion, so a number and a string with the
            // same digits are different values to callers comparing with equals.
            this.tempCode = tempCode;
        }

        public Object getTempBizCode() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("fa550555", new Object[]{this});
            }
            return tempBizCode;
        }

        public void setTempBizCode(Object tempBizCode) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("801a6a8d", new Object[]{this, tempBizCode});
                return;
            }
            this.tempBizCode = tempBizCode;
        }

        public Object getChannelCode() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("37e9c171", new Object[]{this});
            }
            return channelCode;
        }

        public void setChannelCode(Object channelCode) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("f51d31f1", new Object[]{this, channelCode});
                return;
            }
            this.channelCode = channelCode;
        }

        public Object getIsPopup() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("7e40539f", new Object[]{this});
            }
            return isPopup;
        }

        public void setIsPopup(Object isPopup) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("68e53f83", new Object[]{this, isPopup});
                return;
            }
            // Typed as Object rather than boolean, so a missing value stays null instead of
            // defaulting to false.
            this.isPopup = isPopup;
        }

        public Object getIsTop() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("fe120696", new Object[]{this});
            }
            return isTop;
        }

        public void setIsTop(Object isTop) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("891ef86c", new Object[]{this, isTop});
                return;
            }
            this.isTop = isTop;
        }

        public Object getIsUrgent() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("605b99aa", new Object[]{this});
            }
            return isUrgent;
        }

        public void setIsUrgent(Object isUrgent) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("4e0c8c70", new Object[]{this, isUrgent});
                return;
            }
            this.isUrgent = isUrgent;
        }

        public Object getSubTitle() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("e70188dd", new Object[]{this});
            }
            return subTitle;
        }

        public void setSubTitle(Object subTitle) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("9c24839d", new Object[]{this, subTitle});
                return;
            }
            this.subTitle = subTitle;
        }

        public Object getPopImg() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("944de7e3", new Object[]{this});
            }
            return popImg;
        }

        public void setPopImg(Object popImg) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("ad309857", new Object[]{this, popImg});
                return;
            }
            this.popImg = popImg;
        }

        public Object getPopImgUrl() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("de006644", new Object[]{this});
            }
            return popImgUrl;
        }

        public void setPopImgUrl(Object popImgUrl) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("7c61b47e", new Object[]{this, popImgUrl});
                return;
            }
            this.popImgUrl = popImgUrl;
        }

        public String getScrollTitle() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("d9e19bc4", new Object[]{this});
            }
            // Returned as set; like the other String fields, null is kept and not replaced with an
            // empty string.
            return scrollTitle;
        }

        public void setScrollTitle(String scrollTitle) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("7a090b9a", new Object[]{this, scrollTitle});
                return;
            }
            // Last field setter; like the others, it stores only when no hook is present.
            this.scrollTitle = scrollTitle;
        }
    }
}
