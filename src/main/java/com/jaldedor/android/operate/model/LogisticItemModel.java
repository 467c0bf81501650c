/*
 * Holds one logistics trace record as a Serializable bean with three nested Serializable beans:
 * DotLogListDTO entries in dotLogList, one FeatureBean in feature, and PicList entries in picList.
 * Callers fill it either through the public fields, which they read and write directly, or through
 * the accessors on the private fields. Every method first reads its class's static $ipChange. When
 * a handler is installed there, the method passes a fixed string key and an Object array holding
 * the receiver and any argument to ipc$dispatch, and returns that result instead of running its
 * own body. Only two methods compute anything: isGpyDeviceSignNode tests practiceTypeCode, and
 * FeatureBean.getRealNamePickUpContent joins the pickup detail and tip depending on the global
 * config manager.
 */
package com.jaldedor.android.operate.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;

import java.io.Serializable;
import java.util.List;

/**
 * Each instance is one record, and no setter validates its argument, so callers may leave any
 * field null or at its default value.
 */
public class LogisticItemModel implements Serializable {
    /**
     * Static and shared by all instances, so a handler installed here redirects every method of
     * this outer class at once. It does not affect the nested classes, which each have their own
     * field. Being static, it is never part of an object's serialized state.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The public fields from here down are accessed directly, so reads and writes of them never
     * pass through the $ipChange check that the accessors run.
     */
    public String actualCellCode;

    public String actualStationCode;

    public String actualStationName;

    public String callbackMsg;

    public String callbackTip;

    public String collectionSwitch;

    public String deviceName;

    public String deviceTypeCode;

    public String deviceTypeName;

    /**
     * Private and reached only through getDotLogList and setDotLogList; it is null until a setter
     * stores a list.
     */
    private List<DotLogListDTO> dotLogList;

    /**
     * A single FeatureBean rather than a list; it is null until assigned, so callers must check it
     * before calling its getters.
     */
    public FeatureBean feature;

    private long id;

    /**
     * Plain int fields like this one, isCpSendNew and isDel start at Java's default 0 when nothing
     * sets them.
     */
    public int isCpSend;

    public int isCpSendNew;

    public int isDel;

    private List<String> issueWaybillUrls;

    private String modelCodeName;

    /**
     * nextStationCode and nextStationName are independent public strings; nothing keeps a code and
     * its name in step.
     */
    public String nextStationCode;

    public String nextStationName;

    public String nodeLogoText;

    public String nodeType;

    public String operatorName;

    public String operatorPhone;

    public String optAction;

    public String optActionCode;

    public String optReason;

    public String optTime;

    /**
     * Public list of PicList items, unlike dotLogList and issueWaybillUrls, which are private
     * behind accessors.
     */
    public List<PicList> picList;

    /**
     * Defaults to false when nothing sets it.
     */
    public boolean picUploadable;

    public String pickUpCode;

    /**
     * Private and exposed through isPickUpPlainMobile and setPickUpPlainMobile; it defaults to
     * false.
     */
    private boolean pickUpPlainMobile;

    public String postmanAccount;

    public String postmanName;

    public String postmanPhone;

    /**
     * The code tested by isGpyDeviceSignNode; any value other than the exact string checked there
     * makes that method return false.
     */
    private String practiceTypeCode;

    private String practiceTypeName;

    public String processId;

    public String signImgUrl;

    public String signSubType;

    public String signType;

    public String signTypeDesc;

    public String traceContent;

    private String url;

    private String version;

    public String waybillNo;

    /**
     * Starts at -1 rather than Java's default 0, so getCallbackFlag reports -1 for an object on
     * which setCallbackFlag was never called.
     */
    private int callbackFlag = -1;

    /**
     * Returns true only when practiceTypeCode is exactly "2360": "2360" gives true, while null, ""
     * and "02360" all give false.
     */
    public boolean isGpyDeviceSignNode() {
        IpChange ipChange = $ipChange;
        // The instanceof test is false when $ipChange is null, so with no handler installed the
        // method falls through to its own body. With a handler installed, the handler's result is
        // cast back to Boolean and unwrapped.
        if ((ipChange instanceof IpChange)) {
            return ((Boolean)ipChange.ipc$dispatch("db5b9a6", new Object[] { this })).booleanValue();
        }
        // TextUtils.isEmpty is true for both null and a zero-length string, so equals only runs on
        // a non-null value; the comparison is exact and case-sensitive.
        return (!TextUtils.isEmpty(this.practiceTypeCode) && this.practiceTypeCode.equals("2360"));
    }

    /**
     * Returns the stored id, which is 0 until setId is called.
     */
    public long getId() {
        IpChange ipChange = $ipChange;
        // The handler's result is cast to Number rather than Long, so any Number it returns is
        // accepted and converted through longValue.
        if ((ipChange instanceof IpChange))
            return ((Number)ipChange.ipc$dispatch("1ddaaf0c", new Object[] { this })).longValue(); 
        return this.id;
    }

    /**
     * Stores the value without range checks; zero and negative ids are kept as given.
     */
    public void setId(long id) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            // The primitive is boxed with Long.valueOf because ipc$dispatch only takes an Object
            // array.
            ipChange.ipc$dispatch("10ecf820", new Object[] { this, Long.valueOf(id) });
            return;
        } 
        this.id = id;
    }

    /**
     * Returns the name stored by setPracticeTypeName, or null if it was never set.
     */
    public String getPracticeTypeName() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return (String)ipChange.ipc$dispatch("8742ea03", new Object[] { this }); 
        return this.practiceTypeName;
    }

    /**
     * No link to practiceTypeCode is kept, so setting the name leaves the code, and therefore
     * isGpyDeviceSignNode, unchanged; the two can disagree.
     */
    public void setPracticeTypeName(String practiceTypeName) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9d5ce4d3", new Object[] { this, practiceTypeName });
            return;
        } 
        this.practiceTypeName = practiceTypeName;
    }

    /**
     * Returns the same code that isGpyDeviceSignNode tests.
     */
    public String getPracticeTypeCode() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return (String)ipChange.ipc$dispatch("58707e1", new Object[] { this }); 
        return this.practiceTypeCode;
    }

    /**
     * Changing the code here changes what isGpyDeviceSignNode returns on its next call, because
     * that method reads the field each time and caches nothing.
     */
    public void setPracticeTypeCode(String practiceTypeCode) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e79c82b5", new Object[] { this, practiceTypeCode });
            return;
        } 
        this.practiceTypeCode = practiceTypeCode;
    }

    public String getModelCodeName() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return (String)ipChange.ipc$dispatch("8bbd172e", new Object[] { this }); 
        return this.modelCodeName;
    }

    public void setModelCodeName(String modelCodeName) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2085b070", new Object[] { this, modelCodeName });
            return;
        } 
        this.modelCodeName = modelCodeName;
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return (String)ipChange.ipc$dispatch("2a8fef97", new Object[] { this }); 
        return this.version;
    }

    public void setVersion(String version) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2e718c27", new Object[] { this, version });
            return;
        } 
        this.version = version;
    }

    /**
     * The outer url field is separate from PicList.url; each picture keeps its own url.
     */
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return (String)ipChange.ipc$dispatch("de8f0660", new Object[] { this }); 
        return this.url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e1dea87e", new Object[] { this, url });
            return;
        } 
        this.url = url;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object. It is null until a list is set.
     */
    public List<String> getIssueWaybillUrls() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return (List<String>)ipChange.ipc$dispatch("6852c329", new Object[] { this }); 
        return this.issueWaybillUrls;
    }

    /**
     * Stores the caller's list reference as given, including null.
     */
    public void setIssueWaybillUrls(List<String> issueWaybillUrls) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e8cb4f5b", new Object[] { this, issueWaybillUrls });
            return;
        } 
        this.issueWaybillUrls = issueWaybillUrls;
    }

    /**
     * Returns -1 unless setCallbackFlag has stored another value.
     */
    public int getCallbackFlag() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return ((Number)ipChange.ipc$dispatch("9e0c4c1", new Object[] { this })).intValue(); 
        return this.callbackFlag;
    }

    public void setCallbackFlag(int callbackFlag) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            // Boxed with Integer.valueOf so the int fits in the Object array passed to the
            // handler.
            ipChange.ipc$dispatch("dce5469", new Object[] { this, Integer.valueOf(callbackFlag) });
            return;
        } 
        this.callbackFlag = callbackFlag;
    }

    /**
     * Returns the stored list reference directly, or null if none was set.
     */
    public List<DotLogListDTO> getDotLogList() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return (List<DotLogListDTO>)ipChange.ipc$dispatch("67edc611", new Object[] { this }); 
        return this.dotLogList;
    }

    public void setDotLogList(List<DotLogListDTO> dotLogList) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56a1e273", new Object[] { this, dotLogList });
            return;
        } 
        this.dotLogList = dotLogList;
    }

    /**
     * Uses the is-prefix accessor form for the private boolean, which is false until set.
     */
    public boolean isPickUpPlainMobile() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange))
            return ((Boolean)ipChange.ipc$dispatch("cfeb9c51", new Object[] { this })).booleanValue(); 
        return this.pickUpPlainMobile;
    }

    public void setPickUpPlainMobile(boolean pickUpPlainMobile) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            // Boolean.valueOf boxes the flag for the Object array.
            ipChange.ipc$dispatch("e966955f", new Object[] { this, Boolean.valueOf(pickUpPlainMobile) });
            return;
        } 
        this.pickUpPlainMobile = pickUpPlainMobile;
    }

    /**
     * One entry of dotLogList, with only private fields behind getter and setter pairs and no
     * derived values. It has its own static $ipChange, so its methods are redirected independently
     * of the outer class.
     */
    public static class DotLogListDTO implements Serializable {
        public static transient volatile IpChange $ipChange;

        /**
         * Like deviceName, practiceTypeName and waybillNo below, this shares a name with a field
         * of the outer class but is a separate field, set only through its own setter; nothing
         * copies values between the two.
         */
        private String actualCellCode;

        private String channelNumber;

        private String containerId;

        private String deviceName;

        private String dotTime;

        /**
         * The only non-String field here, so getDotType returns 0 when nothing has set it.
         */
        private int dotType;

        private String ipcName;

        private String monitorId;

        private String nvrFactoryName;

        private String nvrModelCode;

        private String practiceTypeName;

        private String waybillNo;

        public String getMonitorId() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("bbbec6fa", new Object[] { this }); 
            return this.monitorId;
        }

        public void setMonitorId(String monitorId) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("3e57d424", new Object[] { this, monitorId });
                return;
            } 
            this.monitorId = monitorId;
        }

        /**
         * dotTime is kept as a String; no parsing or format check happens here.
         */
        public String getDotTime() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("2bcaa379", new Object[] { this }); 
            return this.dotTime;
        }

        public void setDotTime(String dotTime) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("548d5485", new Object[] { this, dotTime });
                return;
            } 
            this.dotTime = dotTime;
        }

        public String getContainerId() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("94b5b673", new Object[] { this }); 
            return this.containerId;
        }

        public void setContainerId(String containerId) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("19b846cb", new Object[] { this, containerId });
                return;
            } 
            this.containerId = containerId;
        }

        public int getDotType() {
            IpChange ipChange = $ipChange;
            // The handler's result is read through Number.intValue, so any Number type is
            // accepted.
            if ((ipChange instanceof IpChange))
                return ((Number)ipChange.ipc$dispatch("f97ebde7", new Object[] { this })).intValue(); 
            return this.dotType;
        }

        /**
         * Any int is accepted, including zero and negative values.
         */
        public void setDotType(int dotType) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("6ca26e9b", new Object[] { this, Integer.valueOf(dotType) });
                return;
            } 
            this.dotType = dotType;
        }

        public void setChannelNumber(String channelNumber) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a3fa7fb", new Object[] { this, channelNumber });
                return;
            } 
            this.channelNumber = channelNumber;
        }

        public String getChannelNumber() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("38708243", new Object[] { this }); 
            return this.channelNumber;
        }

        public void setDeviceName(String deviceName) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("d217fe54", new Object[] { this, deviceName });
                return;
            } 
            this.deviceName = deviceName;
        }

        public String getDeviceName() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("9fd83562", new Object[] { this }); 
            return this.deviceName;
        }

        public void setIpcName(String ipcName) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("18f15ad6", new Object[] { this, ipcName });
                return;
            } 
            this.ipcName = ipcName;
        }

        public String getIpcName() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("940f08", new Object[] { this }); 
            return this.ipcName;
        }

        public void setWaybillNo(String waybillNo) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("bdb5c266", new Object[] { this, waybillNo });
                return;
            } 
            this.waybillNo = waybillNo;
        }

        public String getWaybillNo() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("f9a90878", new Object[] { this }); 
            return this.waybillNo;
        }

        public void setActualCellCode(String actualCellCode) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("1f5f8870", new Object[] { this, actualCellCode });
                return;
            } 
            this.actualCellCode = actualCellCode;
        }

        public String getActualCellCode() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("3a46d1c6", new Object[] { this }); 
            return this.actualCellCode;
        }

        /**
         * Passes the same dispatch key as the outer class's setPracticeTypeName; only the receiver
         * in the argument array tells the two calls apart.
         */
        public void setPracticeTypeName(String practiceTypeName) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("9d5ce4d3", new Object[] { this, practiceTypeName });
                return;
            } 
            this.practiceTypeName = practiceTypeName;
        }

        /**
         * Shares its dispatch key with the outer getPracticeTypeName in the same way, and returns
         * this entry's own field, not the outer one.
         */
        public String getPracticeTypeName() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("8742ea03", new Object[] { this }); 
            return this.practiceTypeName;
        }

        public void setNvrModelCode(String nvrModelCode) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("d4c485bf", new Object[] { this, nvrModelCode });
                return;
            } 
            this.nvrModelCode = nvrModelCode;
        }

        public String getNvrModelCode() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("af9e2197", new Object[] { this }); 
            return this.nvrModelCode;
        }

        public void setNvrFactoryName(String nvrFactoryName) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5991b87e", new Object[] { this, nvrFactoryName });
                return;
            } 
            this.nvrFactoryName = nvrFactoryName;
        }

        public String getNvrFactoryName() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("3c2767f8", new Object[] { this }); 
            return this.nvrFactoryName;
        }
    }

    /**
     * Holds the feature values of a record. Every field is a private String, and every method
     * except getRealNamePickUpContent just stores or returns one field.
     */
    public static class FeatureBean implements Serializable {
        public static transient volatile IpChange $ipChange;

        /**
         * The uppercase names stand as they are; their setters take lowercase parameters but
         * assign these same fields.
         */
        private String CET;

        private String CTC;

        private String ONC;

        private String OSMC;

        private String OUT_BOUND_STATUS;

        private String batchNo;

        private String realNameFinderDetail;

        private String realNameFinderMobile;

        private String realNameFinderTime;

        private String realNameFinderTitle;

        private String realNamePickupDetail;

        private String realNamePickupMobile;

        private String realNamePickupTip;

        private String realNamePickupTitle;

        private String rnf;

        private String rnp;

        /**
         * getRnf and getRnp return separate fields, and getRealNamePickUpContent reads neither of
         * them.
         */
        public String getRnf() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("9aa19505", new Object[] { this }); 
            return this.rnf;
        }

        public void setRnf(String rnf) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a81dee79", new Object[] { this, rnf });
                return;
            } 
            this.rnf = rnf;
        }

        /**
         * The tip returned here is the value getRealNamePickUpContent tests before appending it;
         * its setter appears further down.
         */
        public String getRealNamePickupTip() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("8b1fe279", new Object[] { this }); 
            return this.realNamePickupTip;
        }

        public String getRealNameFinderTitle() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("3261d346", new Object[] { this }); 
            return this.realNameFinderTitle;
        }

        public void setRealNameFinderTitle(String realNameFinderTitle) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("e1ae1058", new Object[] { this, realNameFinderTitle });
                return;
            } 
            this.realNameFinderTitle = realNameFinderTitle;
        }

        public String getRealNameFinderDetail() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("17b2b843", new Object[] { this }); 
            return this.realNameFinderDetail;
        }

        public void setRealNameFinderDetail(String realNameFinderDetail) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("c2edf893", new Object[] { this, realNameFinderDetail });
                return;
            } 
            this.realNameFinderDetail = realNameFinderDetail;
        }

        public String getRealNameFinderMobile() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("f39d4c92", new Object[] { this }); 
            return this.realNameFinderMobile;
        }

        public void setRealNameFinderMobile(String realNameFinderMobile) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("6455ee24", new Object[] { this, realNameFinderMobile });
                return;
            } 
            this.realNameFinderMobile = realNameFinderMobile;
        }

        public String getRealNameFinderTime() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("607c2607", new Object[] { this }); 
            return this.realNameFinderTime;
        }

        /**
         * realNameFinderTime is stored as a String, with no format check.
         */
        public void setRealNameFinderTime(String realNameFinderTime) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("12da564f", new Object[] { this, realNameFinderTime });
                return;
            } 
            this.realNameFinderTime = realNameFinderTime;
        }

        public String getONC() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("fc213c8b", new Object[] { this }); 
            return this.ONC;
        }

        /**
         * The lowercase parameter onc is assigned to the uppercase field ONC.
         */
        public void setONC(String onc) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("769337b3", new Object[] { this, onc });
                return;
            } 
            this.ONC = onc;
        }

        public String getCET() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("7f318b5d", new Object[] { this }); 
            return this.CET;
        }

        public void setCET(String cet) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("558cc321", new Object[] { this, cet });
                return;
            } 
            this.CET = cet;
        }

        public String getOSMC() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("142e7229", new Object[] { this }); 
            return this.OSMC;
        }

        public void setOSMC(String osmc) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("61f136d", new Object[] { this, osmc });
                return;
            } 
            this.OSMC = osmc;
        }

        public String getCTC() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("e938219d", new Object[] { this }); 
            return this.CTC;
        }

        public void setCTC(String ctc) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("2c58f4e1", new Object[] { this, ctc });
                return;
            } 
            this.CTC = ctc;
        }

        public String getBatchNo() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("2fc459b4", new Object[] { this }); 
            return this.batchNo;
        }

        public void setBatchNo(String batchNo) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("cfca65aa", new Object[] { this, batchNo });
                return;
            } 
            this.batchNo = batchNo;
        }

        /**
         * These accessor names keep the field's underscores, unlike the camel-case names
         * elsewhere.
         */
        public String getOUT_BOUND_STATUS() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("e93d387f", new Object[] { this }); 
            return this.OUT_BOUND_STATUS;
        }

        public void setOUT_BOUND_STATUS(String outBoundStatus) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("7aac65d7", new Object[] { this, outBoundStatus });
                return;
            } 
            this.OUT_BOUND_STATUS = outBoundStatus;
        }

        public String getRnp() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("dbdadf3b", new Object[] { this }); 
            return this.rnp;
        }

        public void setRnp(String rnp) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("8e0deb03", new Object[] { this, rnp });
                return;
            } 
            this.rnp = rnp;
        }

        public String getRealNamePickupTitle() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("3876861c", new Object[] { this }); 
            return this.realNamePickupTitle;
        }

        public void setRealNamePickupTitle(String realNamePickupTitle) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("9e2fb842", new Object[] { this, realNamePickupTitle });
                return;
            } 
            this.realNamePickupTitle = realNamePickupTitle;
        }

        /**
         * The detail returned here is the base text of getRealNamePickUpContent.
         */
        public String getRealNamePickupDetail() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("d434602d", new Object[] { this }); 
            return this.realNamePickupDetail;
        }

        public void setRealNamePickupDetail(String realNamePickupDetail) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("96a14de9", new Object[] { this, realNamePickupDetail });
                return;
            } 
            this.realNamePickupDetail = realNamePickupDetail;
        }

        public String getRealNamePickupMobile() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("b01ef47c", new Object[] { this }); 
            return this.realNamePickupMobile;
        }

        public void setRealNamePickupMobile(String realNamePickupMobile) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("3809437a", new Object[] { this, realNamePickupMobile });
                return;
            } 
            this.realNamePickupMobile = realNamePickupMobile;
        }

        /**
         * Setting a non-empty tip lets getRealNamePickUpContent append it, provided the global
         * config manager also reports available.
         */
        public void setRealNamePickupTip(String realNamePickupTip) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("d65b7485", new Object[] { this, realNamePickupTip });
                return;
            } 
            this.realNamePickupTip = realNamePickupTip;
        }

        /**
         * Builds the pickup text from realNamePickupDetail and realNamePickupTip; it reads both
         * fields on each call and stores nothing.
         */
        public String getRealNamePickUpContent() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("cbbf9bfb", new Object[] { this }); 
            // The tip is appended only when it is non-empty and
            // XNGlobalBizConfigManager.getInstance().isAvailable() returns true. Because of
            // short-circuit evaluation, the manager is never consulted when the tip is null or
            // empty. For detail "A" and tip "B" the result is "A，B", joined by a full-width comma.
            // A null detail with tip "B" becomes "null，B" through Java string concatenation.
            if (!TextUtils.isEmpty(this.realNamePickupTip) && 
                    XNGlobalBizConfigManager.getInstance().isAvailable())
                return this.realNamePickupDetail + "，" + this.realNamePickupTip; 
            // Otherwise the detail is returned as stored, which is null if it was never set.
            return this.realNamePickupDetail;
        }
    }

    /**
     * One picture entry in the outer picList, holding an id and a url with plain accessors and its
     * own static $ipChange.
     */
    public static class PicList implements Serializable {
        public static transient volatile IpChange $ipChange;

        private String picId;

        private String url;

        public String getPicId() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("465907ca", new Object[] { this }); 
            return this.picId;
        }

        public void setPicId(String picId) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("31a08754", new Object[] { this, picId });
                return;
            } 
            this.picId = picId;
        }

        /**
         * Uses the same dispatch keys as the outer class's getUrl and setUrl; only the receiver in
         * the argument array differs.
         */
        public String getUrl() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return (String)ipChange.ipc$dispatch("de8f0660", new Object[] { this }); 
            return this.url;
        }

        public void setUrl(String url) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("e1dea87e", new Object[] { this, url });
                return;
            } 
            this.url = url;
        }
    }
}
