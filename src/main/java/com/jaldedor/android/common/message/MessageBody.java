/*
 * Carries one push message as public fields with matching getters and setters, and moves it
 * between processes or components as an Android Parcelable. writeToParcel and the Parcel
 * constructor handle the nine fields in one fixed order, and CREATOR relies on that order when it
 * rebuilds instances and arrays. Every method of the class except the constructors first checks
 * the static $ipChange hook; when the hook is set, the method returns the hook's result instead of
 * running its own body. MessageCenter reads messageType straight from the field to route the
 * message to listeners.
 */
package com.jaldedor.android.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageBody implements Parcelable {
    /**
     * Shared by all instances. While it is null the instanceof test in each method is false, so
     * the method's own body runs. When it is set, the call is forwarded to ipc$dispatch with a
     * fixed key string and an Object array holding the receiver and the boxed arguments.
     */
    public static transient volatile IpChange $ipChange;

    public String title;
    public String content;
    public String messageId;
    public String url;
    public String extInfo;
    /**
     * The no-arg constructor leaves this at 0. MessageCenter keys its listeners and preprocessors
     * by this value and uses -1 for global listeners.
     */
    public int messageType;
    public String bizCode;

    public String useVoice;
    public String voiceContent;

    public static final String PUSH_MESSAGE_USE_VOICE_VOICE = "1";  //使用语音
    public static final String PUSH_MESSAGE_BIZ_QUALITY_ORDER = "cdesk_voice_remind";//bizCode  质检信息
    public static final String PUSH_MESSAGE_BIZ_MAIL_VOICE_INFO = "mail_voice_info";//bizCode  发货信息

    /**
     * Leaves every field at its default, null for the strings and 0 for messageType, so callers
     * fill the message in through the setters or the public fields.
     */
    public MessageBody() {

    }

    /**
     * Builds JSON-like text by plain concatenation. Values go inside quotes without escaping, and
     * a null field prints as the word null inside quotes: a null title gives "title":"null". Only
     * six fields appear. bizCode, useVoice and voiceContent are left out, and messageType is
     * written without quotes.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        }
        return "{"
                + "\"title\":"
                + "\"" + title + "\""
                + ",\"content\":"
                + "\"" + content + "\""
                + ",\"messageId\":"
                + "\"" + messageId + "\""
                + ",\"url\":"
                + "\"" + url + "\""
                + ",\"extInfo\":"
                + "\"" + extInfo + "\""
                + ",\"messageType\":"
                + messageType
                + "}";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the int messageType
     * coming right after extInfo. If the order or count differs between the two methods, every
     * later value is shifted, so both must change together.
     */
    public MessageBody(Parcel in) {
        title = in.readString();
        content = in.readString();
        messageId = in.readString();
        url = in.readString();
        extInfo = in.readString();
        messageType = in.readInt();
        bizCode = in.readString();
        useVoice = in.readString();
        voiceContent = in.readString();
    }

    /**
     * Writes the nine fields in the order the Parcel constructor reads them. The local body does
     * not use flags; they are only passed on to the hook.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(messageId);
        dest.writeString(url);
        dest.writeString(extInfo);
        dest.writeInt(messageType);
        dest.writeString(bizCode);
        dest.writeString(useVoice);
        dest.writeString(voiceContent);
    }

    /**
     * Returns 0, meaning the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * Lets the Android framework rebuild MessageBody instances from a Parcel. createFromParcel and
     * newArray each delegate to a public helper, so both layers check this anonymous class's own
     * $ipChange field before the constructor call or the array allocation runs.
     */
    public static final Creator<MessageBody> CREATOR = new Creator<MessageBody>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public MessageBody createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MessageBody) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return createMessageBody(in);
        }

        @Override
        public MessageBody[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MessageBody[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        // Delegates to the Parcel constructor, which consumes the parcel in the fixed field order.
        public MessageBody createMessageBody(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MessageBody) ipChange.ipc$dispatch("3d6c44d2", new Object[]{this, in});
            }
            return new MessageBody(in);
        }

        // Allocates an array with size slots, all null. A negative size throws
        // NegativeArraySizeException.
        public MessageBody[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MessageBody[]) ipChange.ipc$dispatch("4da13943", new Object[]{this, new Integer(size)});
            }
            return new MessageBody[size];
        }
    };

    /**
     * The accessors read and write the same public fields. Code that touches the fields directly
     * skips the $ipChange check these methods make.
     */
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

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f1ec9696", new Object[]{this});
        }
        return content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52a9c508", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    public void setMessageId(String messageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68101fd1", new Object[]{this, messageId});
            return;
        }
        this.messageId = messageId;
    }

    public String getMessageId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ff27d1ad", new Object[]{this});
        }
        return messageId;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1dea87e", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("de8f0660", new Object[]{this});
        }
        return url;
    }

    public void setExtInfo(String extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77b67e7e", new Object[]{this, extInfo});
            return;
        }
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9847d660", new Object[]{this});
        }
        return extInfo;
    }

    public void setMessageType(int messageType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2cdd989d", new Object[]{this, new Integer(messageType)});
            return;
        }
        this.messageType = messageType;
    }

    /**
     * MessageCenter calls this when it matches typed listeners, while its map lookups read the
     * field directly.
     */
    public int getMessageType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("eba425a5", new Object[]{this})).intValue();
        }
        return messageType;
    }

    public void setBizCode(String bizCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d29306ef", new Object[]{this, bizCode});
            return;
        }
        this.bizCode = bizCode;
    }

    public String getBizCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("826ffbcf", new Object[]{this});
        }
        return bizCode;
    }

    public void setUseVoice(String useVoice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e6b213e", new Object[]{this, useVoice});
            return;
        }
        this.useVoice = useVoice;
    }

    public String getUseVoice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a3ba4038", new Object[]{this});
        }
        return useVoice;
    }

    public void setVoiceContent(String voiceContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("319a323a", new Object[]{this, voiceContent});
            return;
        }
        this.voiceContent = voiceContent;
    }

    public String getVoiceContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d7379bc", new Object[]{this});
        }
        return voiceContent;
    }
}
