/*
 * Keeps the signed-in user's station and identity data in one lazily created singleton, holding
 * each value in a field and mirroring most of them into SPUtils preferences under keys prefixed
 * with the current login user id. Each save writes the field and storage together. Getters treat
 * an empty string or zero field as not loaded and read storage only then, so values survive a
 * restart. saveStationInfo and saveUserInfoData spread one server model over the single-value
 * savers, and getInfo maps string keys onto the getters for callers that look values up by name.
 * logout only empties in-memory fields, so reads after the next login reload from that user's
 * keys.
 */
package com.jaldedor.android.common.user;

import android.text.TextUtils;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountVerifyDTO;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.net.model.AppUserInfoModel;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.GocService;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.login.XNLogin;

import org.json.JSONObject;

/**
 * Only one instance exists, handed out by getInstance; the private constructor does nothing, so
 * every field starts at its declared default.
 */
public class XNUser {
    /**
     * While this static holds an IpChange object, every method hands its receiver and arguments to
     * ipc$dispatch under a fixed id string and returns that result instead of running its own
     * body; while it is null the instanceof test is false and the body runs.
     */
    public transient volatile static IpChange $ipChange;

    /**
     * Most of these keys are stored as "<userId>_<key>", so user u1's node code sits under
     * "u1_node_code". PERSON_SITE_TYPE, KEY_USER_NAME and KEY_CP_CODE are used without the prefix
     * and are therefore shared by every user on the device.
     */
    private static final String KEY_NODE_CODE = "node_code";
    private static final String KEY_POINT_CODE = "pointCode";
    private static final String KEY_JV_CODE = "jvCode";
    private static final String KEY_NODE_CODE_LEVEL = "nodeLevel";
    private static final String KEY_DEPART_ID = "depart_id";
    private static final String PERSON_SITE_TYPE = "person_site_type";
    private static final String KEY_NODE_NAME = "nodeName";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_IS_NEW_STATION = "isNewStation";
    private static final String KEY_USER_DUTY = "user_duty";
    /**
     * A prefix rather than a storage key: getHomeMenuCacheName appends the user id to it.
     */
    private static final String MAIN_MENU_CACHE = "main_menu_cache_";
    private static final String KEY_PROVINCE_CODE = "ProvinceCode";
    private static final String KEY_CITY_CODE = "CityCode";
    private static final String KEY_COUNTY_CODE = "CountyCode";
    private static final String KEY_GRID_CODE = "GridCode";
    private static final String KEY_GRID_NAME = "GridName";

    private static final String KEY_EMPLOYEE_ID = "employee_id";

    private static final String KEY_PIE_TYPE = "pie_type";

    private static final String KEY_CP_CODE = "cp_code";
    /**
     * An empty string, or 0 for the ids below, marks a field as not loaded, and its getter reads
     * storage only then; a value really saved as empty or 0 is therefore read from storage again
     * on each call.
     */
    private String mUnionCode = "";
    private String mPointCode = "";
    private String mGridCode = "";
    private long mProvinceId = 0;
    private long mCityId = 0;
    private long mCountyId = 0;
    private String mGridName = "";
    private String mNodeName = "";
    private String mJvCode = "";

    /**
     * Zero means not loaded, as for the ids above, but it is read from a key without the user id.
     */
    private int mSiteType;

    private long mDepartId;

    private String mStationLevel;

    /**
     * Written by saveIsNewStation, but getIsNewStation rereads storage on every call instead of
     * trusting this field.
     */
    private boolean mIsNewStation = false;

    /**
     * Both union codes live only in memory: nothing persists them and logout does not reset them.
     */
    private String mDeliveryUnionCode = "";
    private String mSecCollectionUnionCode = "";

    private String mUserName = "";

    /**
     * 用户职责和员工ID
     */
    private String mUserDuty;
    /**
     * Held only in memory and not reset by logout, so getUserDutyJobs returns null until
     * saveUserDutyJobs runs in this process.
     */
    private String mUserDutyJobs;
    private String mEmployeeId;
    private String mCpCode;

    /**
     * Memory only; starts at 0 in each process and is not reset by logout.
     */
    private int isNewUser = 0;

    /**
     * Empty means not loaded; getPieTypeKey fills it from storage or the user id.
     */
    private String pieTypeKey = "";

    /**
     * Memory only; logout resets it to false.
     */
    private boolean isMatch;

    /**
     * The last model passed to saveStationInfo, null included. It is not persisted, so after a
     * restart getStationFlowScene returns "" until saveStationInfo runs again.
     */
    private StationInfoModel stationInfoModel;

    /**
     * 收件点
     */
    private static boolean sHasCollectPoint;
    /**
     * These static fields are set together by setCollectionPointData, are never persisted and are
     * not cleared by logout; sPointNodeCode starts as null.
     */
    private static int sIsCollectionPoint;
    private static String sPointNodeCode;



    /**
     * Sets the field and storage together, so a later getPieTypeKey returns this value without
     * reading storage. For user u1 the key is "u1_pie_type". An empty value makes getPieTypeKey
     * fall back to storage and then to the user id.
     */
    public void savePieTypeKey(String pieTypeKey) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a83f8907", new Object[]{this, pieTypeKey});
            return;
        }

        this.pieTypeKey = pieTypeKey;
        String key = XNLogin.getUserId() + "_" + KEY_PIE_TYPE;
        SPUtils.instance().putString(key, pieTypeKey);
    }

    /**
     * The field is loaded from storage only while empty. If storage has nothing, the user id is
     * used and kept in memory but not persisted, so it sticks until savePieTypeKey or logout is
     * called.
     */
    public String getPieTypeKey() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8868f0ca", new Object[]{this});
        }

        if (TextUtils.isEmpty(this.pieTypeKey)) {
            String key = XNLogin.getUserId() + "_" + KEY_PIE_TYPE;
            pieTypeKey = SPUtils.instance().getString(key, "");
        }

        if (TextUtils.isEmpty(pieTypeKey)) {
            pieTypeKey = XNLogin.getUserId();
        }

        return pieTypeKey;
    }

    public boolean isMatch() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("6ac435c6", new Object[]{this});
        }

        return isMatch;
    }

    public void setMatch(boolean match) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88bd3e8a", new Object[]{this, new Boolean(match)});
            return;
        }

        isMatch = match;
    }

    /**
     * Volatile, so a thread that sees a non-null reference outside the lock also sees the fully
     * built object.
     */
    private static volatile XNUser instance = null;

    public static XNUser getInstance() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (XNUser)ipChange.ipc$dispatch("e4becf9b", new Object[]{});
        }


        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (XNUser.class) {
                if (instance == null) {
                    instance = new XNUser();
                }
            }
        }
        return instance;
    }

    private XNUser() {
    }

    /**
     * 保存或更新站点信息数据
     *
     * @param stationInfo      站点数据，一般用于保存
     * @param isSaveNewStation
     */
    public void saveStationInfo(final StationInfoModel stationInfo, boolean isSaveNewStation) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2230fc55", new Object[]{this, stationInfo, new Boolean(isSaveNewStation)});
            return;
        }


        // The model is stored before the null test, so passing null clears it and
        // getStationFlowScene then returns ""; the persisted fields keep their old values in that
        // case.
        stationInfoModel = stationInfo;
        if(stationInfo == null){
            return;
        }
        // Each saver builds its key from the user id current at this moment, and the getters read
        // with the id current when they run, so the values are found later only while the same id
        // is current.
        saveUnionCode(stationInfo.getNodeCode());
        savePointCode(stationInfo.getPointCode());
        saveNodeName(stationInfo.getNodeName());
        saveJvCode(stationInfo.getJvCode());
        String level = stationInfo.getLevel();
        LogUtils.d("XNUser","saveStationInfo level="+level+", nodeCode="+stationInfo.getNodeCode());
        saveStationLevel(level);
        saveSiteType(stationInfo.getType());
        saveDepartId(stationInfo.getDepartId());
        // Only the model and the login phone go into the report, so sending it before the grid
        // fields are saved does not change what it contains.
        uploadSiteInfoSls(stationInfo);
        saveGridCode(stationInfo.getGridCode());
        saveGridName(stationInfo.getGridName());
        // The new-station flag is written only when the caller asks, so a refresh with
        // isSaveNewStation false keeps the previously stored flag.
        if(isSaveNewStation){
            saveIsNewStation(stationInfo.isNewStation());
        }
    }

    /**
     * Stored under "<userId>_ProvinceCode", e.g. "u1_ProvinceCode" for user u1. saveStationInfo
     * does not set the province, city or county ids; each has its own public saver.
     */
    public void saveProvinceId(long pCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca411255", new Object[]{this, new Long(pCode)});
            return;
        }

        mProvinceId = pCode;
        String key = XNLogin.getUserId() + "_" + KEY_PROVINCE_CODE;
        SPUtils.instance().putLong(key, pCode);
    }

    public long getProvinceId() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (long) ipChange.ipc$dispatch("62034c5c", new Object[]{this});
        }

        // With no user id, 0 is returned and the cached field is neither read nor changed.
        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return 0L;
        }
        // Zero doubles as not loaded, so a province id really stored as 0 is looked up in storage
        // on each call.
        if (mProvinceId == 0L) {
            String key = userId + "_" + KEY_PROVINCE_CODE;
            mProvinceId = SPUtils.instance().getLong(key, 0);
        }
        return mProvinceId;
    }

    public void saveCityId(long cCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2167153a", new Object[]{this, new Long(cCode)});
            return;
        }

        mCityId = cCode;
        String key = XNLogin.getUserId() + "_" + KEY_CITY_CODE;
        SPUtils.instance().putLong(key, cCode);
    }

    public long getCityId() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (long) ipChange.ipc$dispatch("cbbbcd57", new Object[]{this});
        }

        // Same scheme as getProvinceId under "<userId>_CityCode": 0 without a user id, otherwise
        // the field, loaded from storage while it is 0.
        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return 0L;
        }
        if (mCityId == 0L) {
            String key = userId + "_" + KEY_CITY_CODE;
            mCityId = SPUtils.instance().getLong(key, 0);
        }
        return mCityId;
    }

    public void saveCountyId(long district) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("df48fbb", new Object[]{this, new Long(district)});
            return;
        }

        mCountyId = district;
        String key = XNLogin.getUserId() + "_" + KEY_COUNTY_CODE;
        SPUtils.instance().putLong(key, district);
    }

    public long getCountyId() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (long) ipChange.ipc$dispatch("d9ca3c76", new Object[]{this});
        }

        // Same scheme as getProvinceId under "<userId>_CountyCode".
        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return 0L;
        }
        if (mCountyId == 0L) {
            String key = userId + "_" + KEY_COUNTY_CODE;
            mCountyId = SPUtils.instance().getLong(key, 0);
        }
        return mCountyId;
    }

    /**
     * Private: the grid code and grid name are set only through saveStationInfo.
     */
    private void saveGridCode(String code) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("42d05981", new Object[]{this, code});
            return;
        }

        mGridCode = code;
        String key = XNLogin.getUserId() + "_" + KEY_GRID_CODE;
        SPUtils.instance().putString(key, code);
    }

    public String getGridCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e99f3ed0", new Object[]{this});
        }

        // Returns "" without a user id; otherwise loads "<userId>_GridCode" while the field is
        // empty or null, which is the state logout leaves it in.
        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return "";
        }
        if (TextUtils.isEmpty(mGridCode)) {
            String key = userId + "_" + KEY_GRID_CODE;
            mGridCode = SPUtils.instance().getString(key, "");
        }
        return mGridCode;
    }

    private void saveGridName(String name) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f890bb9f", new Object[]{this, name});
            return;
        }

        mGridName = name;
        String key = XNLogin.getUserId() + "_" + KEY_GRID_NAME;
        SPUtils.instance().putString(key, name);
    }

    public String getGridName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6b5b20f2", new Object[]{this});
        }

        // Same scheme as getGridCode under "<userId>_GridName".
        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return "";
        }
        if (TextUtils.isEmpty(mGridName)) {
            String key = userId + "_" + KEY_GRID_NAME;
            mGridName = SPUtils.instance().getString(key, "");
        }
        return mGridName;
    }

    /**
     * saveStationInfo calls this only when its isSaveNewStation flag is true; being public, it
     * also lets a caller set the flag on its own.
     */
    public void saveIsNewStation(boolean is) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76e965b2", new Object[]{this, new Boolean(is)});
            return;
        }

        mIsNewStation = is;
        String key = XNLogin.getUserId() + "_" + KEY_IS_NEW_STATION;
        SPUtils.instance().putBoolean(key, is);
    }

    public boolean getIsNewStation() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b675753f", new Object[]{this});
        }

        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return false;
        }

        // Storage is read on every call, not only when the field is unset, so the result follows
        // the last value saved for the current user, or false when none was saved.
        String key = userId + "_" + KEY_IS_NEW_STATION;
        mIsNewStation = SPUtils.instance().getBoolean(key, false);
        return mIsNewStation;
    }

    /**
     * Private: the point code is set only through saveStationInfo.
     */
    private void savePointCode(String pointCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aaaa6d31", new Object[]{this, pointCode});
            return;
        }

        mPointCode = pointCode;
        String key = XNLogin.getUserId() + "_" + KEY_POINT_CODE;
        SPUtils.instance().putString(key, pointCode);
    }

    public String getPointCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d5b3f472", new Object[]{this});
        }

        // Returns "" without a user id; otherwise reads "<userId>_pointCode" once and keeps it
        // until logout nulls the field.
        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return "";
        }

        if (TextUtils.isEmpty(mPointCode)) {
            String key = userId + "_" + KEY_POINT_CODE;
            mPointCode = SPUtils.instance().getString(key, "");
        }
        return mPointCode;
    }

    private void uploadSiteInfoSls(final StationInfoModel stationInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23fadafe", new Object[]{this, stationInfo});
            return;
        }

        // Any exception while filling the object is swallowed, so the entries put before it still
        // go to XNLog.sls and the report is always sent.
        JSONObject data = new JSONObject();
        try {
            data.put("nodeName", stationInfo.getNodeName());
            data.put("nodeCode", stationInfo.getNodeCode());
            data.put("type", stationInfo.getType());
            data.put("level", stationInfo.getLevel());
            LogUtils.d("XNUser","uploadSiteInfoSls level="+stationInfo.getLevel());
            // isInFlow is sent as the string "1" or "0" rather than a boolean.
            data.put("isInFlow", stationInfo.isInFlow() ? "1" : "0");
            data.put("flowScene", stationInfo.getFlowScene());
            // Reading the phone here can also write it to SharedPrefUtil, as getUserLoginPhone
            // does on its first non-empty lookup.
            data.put("phoneNum", XNUser.getInstance().getUserLoginPhone());
        }catch (Throwable e){
        }
        XNLog.sls("siteInfo", "站点信息", data);
    }

    public String getLocalUnionCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bdce4e32", new Object[]{this});
        }

        // Unlike getUnionCode, this rereads storage on every call and overwrites the cached field,
        // and it has no early return for an empty user id.
        String key = XNLogin.getUserId() + "_" + KEY_NODE_CODE;
        mUnionCode = SPUtils.instance().getString(key, "");
        return mUnionCode;
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
        }

        // Returns "" when there is no user id; otherwise returns the cached code, loaded from
        // "<userId>_node_code" while the field is empty, e.g. after logout.
        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return "";
        }

        if (TextUtils.isEmpty(mUnionCode)) {
            String key = userId + "_" + KEY_NODE_CODE;
            mUnionCode = SPUtils.instance().getString(key, "");
        }
        return mUnionCode;
    }

    /**
     * 保存站点nodeCode
     *
     * @param unionCode
     */
    public void saveUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab744db0", new Object[]{this, unionCode});
            return;
        }

        // Public, so a caller can change the node code without a full saveStationInfo. getInfo
        // answers both "node_code" and "nodeCode" with this value.
        mUnionCode = unionCode;
        String key = XNLogin.getUserId() + "_" + KEY_NODE_CODE;
        SPUtils.instance().putString(key, unionCode);
    }

    /**
     * 站点名称
     *
     * @return
     */
    public String getNodeName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9d5b49b6", new Object[]{this});
        }

        // Same scheme as getUnionCode under "<userId>_nodeName": "" without a user id, otherwise
        // loaded once while the field is empty.
        String userId = XNLogin.getUserId();
        if(TextUtils.isEmpty(userId)){
            return "";
        }

        if (TextUtils.isEmpty(mNodeName)) {
            String key = userId + "_" + KEY_NODE_NAME;
            mNodeName = SPUtils.instance().getString(key, "");
        }
        return mNodeName;
    }

    public void saveNodeName(String name) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("695ab5b", new Object[]{this, name});
            return;
        }

        mNodeName = name;
        String key = XNLogin.getUserId() + "_" + KEY_NODE_NAME;
        SPUtils.instance().putString(key, name);
    }

    /**
     * Returns the stored model object itself, or null before the first saveStationInfo in this
     * process or after one called with null.
     */
    public StationInfoModel getStationInfoModel(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (StationInfoModel) ipChange.ipc$dispatch("a884f765", new Object[]{this});
        }

        return stationInfoModel;
    }

    public String getStationFlowScene(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4d39fe59", new Object[]{this});
        }

        // No model yet, or a null one saved, gives "" instead of a null dereference.
        if (stationInfoModel == null){
            return "";
        }
        return stationInfoModel.getFlowScene();
    }

    /**
     * jv数据
     *
     * @return
     */
    public String getJvCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bf0f7a0a", new Object[]{this});
        }

        // The key is built from the current user id without first checking that the id is
        // non-empty, unlike getUnionCode, so with no user the read still goes to whatever key that
        // id produces.
        if (TextUtils.isEmpty(mJvCode)) {
            String key = XNLogin.getUserId() + "_" + KEY_JV_CODE;
            mJvCode = SPUtils.instance().getString(key, "");
        }
        return mJvCode;
    }

    /**
     * 保存jv码
     *
     * @param jvCode
     */
    public void saveJvCode(String jvCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("17a15347", new Object[]{this, jvCode});
            return;
        }

        mJvCode = jvCode;
        String key = XNLogin.getUserId() + "_" + KEY_JV_CODE;
        SPUtils.instance().putString(key, jvCode);
    }

    public long   getDepartId() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (long) ipChange.ipc$dispatch("eb628ba0", new Object[]{this});
        }

        // Zero means not loaded, so storage under "<userId>_depart_id" is read while the field is
        // 0; as in getJvCode, there is no early return for an empty user id.
        if (mDepartId == 0) {
            String key = XNLogin.getUserId() + "_" + KEY_DEPART_ID;
            mDepartId = SPUtils.instance().getLong(key, 0);
        }
        return mDepartId;
    }

    /**
     * 保存站点服务伙伴
     *
     * @param departId
     */
    public void saveDepartId(long departId) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f6625d1", new Object[]{this, new Long(departId)});
            return;
        }

        // For user u1 the id is written to "u1_depart_id"; getInfo returns it boxed as a Long
        // under "departId".
        mDepartId = departId;
        String key = XNLogin.getUserId() + "_" + KEY_DEPART_ID;
        SPUtils.instance().putLong(key, departId);
    }

    /**
     * 保存站点等级
     *
     * @param stationLevel
     */
    public void saveStationLevel(String stationLevel) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("25eaff9e", new Object[]{this, stationLevel});
            return;
        }

        // Stored under "<userId>_nodeLevel"; getInfo exposes it under the key "levelKey".
        mStationLevel = stationLevel;
        String key = XNLogin.getUserId() + "_" + KEY_NODE_CODE_LEVEL;
        SPUtils.instance().putString(key, mStationLevel);
    }

    /**
     * 獲取站点等级
     *
     */
    public String getStationLevel() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5f672593", new Object[]{this});
        }

        // Loaded from "<userId>_nodeLevel" while the field is empty or null, e.g. after logout.
        if (TextUtils.isEmpty(mStationLevel)) {
            String key = XNLogin.getUserId() + "_" + KEY_NODE_CODE_LEVEL;
            mStationLevel = SPUtils.instance().getString(key, "");
        }
        return mStationLevel;
    }

    public int getSiteType() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (int) ipChange.ipc$dispatch("f34c8591", new Object[]{this});
        }

        // While the field is 0 this reads the shared PERSON_SITE_TYPE key, not a per-user one, so
        // after logout the next user sees the last site type saved on the device until
        // saveStationInfo writes theirs.
        if (mSiteType == 0) {
            mSiteType = SPUtils.instance().getInt(PERSON_SITE_TYPE, 0);
        }
        return mSiteType;
    }

    /**
     * 保存站点类型
     *
     * @param siteType
     */
    public void saveSiteType(int siteType) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("24bb665e", new Object[]{this, new Integer(siteType)});
            return;
        }

        // Written without a user-id prefix, in line with getSiteType.
        mSiteType = siteType;
        SPUtils.instance().putInt(PERSON_SITE_TYPE, siteType);
    }

    /**
     * 是否是驿站
     *
     * @return
     */
    public boolean isStationSiteCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("966c6e29", new Object[]{this});
        }

        // Each site-type check goes through getSiteType, so an unloaded type is read from storage
        // first; an unset type of 0 matches none of the three checks.
        return 6 == getSiteType();
    }

    /**
     * 是否是绑定门店
     *
     * @return
     */
    public boolean isBoundSiteCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("1cf0acf3", new Object[]{this});
        }

        // True only when the site type is exactly 15.
        return 15 == getSiteType();
    }

    /**
     * 是否是集包
     *
     * @return
     */
    public boolean isFulfilSiteCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("cd5e56b5", new Object[]{this});
        }

        // True only when the site type is exactly 20.
        return 20 == getSiteType();
    }

    /**
     * 是否是末端站点
     *
     * @return
     */
    public boolean getHasCollectPoint() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a8943f95", new Object[]{this});
        }

        // Returns the static value set by setCollectionPointData, false until that method runs.
        return sHasCollectPoint;
    }

    public int getIsCollectionPoint() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (int) ipChange.ipc$dispatch("e7122dcc", new Object[]{this});
        }

        // Returns the static value set by setCollectionPointData, 0 until that method runs.
        return sIsCollectionPoint;
    }

    public String getPointNodeCode(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f254f990", new Object[]{this});
        }

        return sPointNodeCode;
    }

    /**
     * 设置末端站点信息
     *
     * @param hasCollectPoint
     * @param isCollectionPoint
     */
    public void setCollectionPointData(boolean hasCollectPoint, int isCollectionPoint, String pointNodeCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5836f45a", new Object[]{this, new Boolean(hasCollectPoint), new Integer(isCollectionPoint), pointNodeCode});
            return;
        }

        // Stored only in static fields, so the values last until the process ends and survive
        // logout.
        sHasCollectPoint = hasCollectPoint;
        sIsCollectionPoint = isCollectionPoint;
        sPointNodeCode = pointNodeCode;
    }

    /**
     * 揽件小件员代理点code
     *
     * @param deliveryUnionCode
     */
    public void setDeliveryUnicode(String deliveryUnionCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba9e92d8", new Object[]{this, deliveryUnionCode});
            return;
        }

        // Memory only: not persisted, so it starts empty in each process.
        this.mDeliveryUnionCode = deliveryUnionCode;
    }

    public String getDeliveryUnionCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3e5c7727", new Object[]{this});
        }

        return mDeliveryUnionCode;
    }

    /**
     * 二段小件员揽件代理点 相同的点位(末端驿站)
     *
     * @param collectionUnionCode
     */
    public void setSecCollectionUnionCode(String collectionUnionCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd6634a0", new Object[]{this, collectionUnionCode});
            return;
        }

        // Memory only, like the delivery union code.
        this.mSecCollectionUnionCode = collectionUnionCode;
    }

    public String getSecCollectionUnionCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e5e69396", new Object[]{this});
        }

        return mSecCollectionUnionCode;
    }

    /**
     * 首页菜单的缓存名字
     *
     * @return
     */
    public String getHomeMenuCacheName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("385e8560", new Object[]{this});
        }

        // For user u1 this gives "main_menu_cache_u1", so each user's home menu cache has its own
        // name.
        return MAIN_MENU_CACHE + XNLogin.getUserId();
    }

    public void saveUserInfoData(AppUserInfoModel appUserInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e67d8132", new Object[]{this, appUserInfo});
            return;
        }

        // A null model is ignored and every stored value is left as it was.
        if (appUserInfo==null){
            return;
        }
        // The user name and cp code go to keys shared by all users, duty and employee id to
        // per-user keys, and the new-user state and duty jobs only to memory.
        setUserName(appUserInfo.getUserName());
        setNewUserState(appUserInfo.getIsNewUser());
        // The duty and employee id are turned into text with String.valueOf, so a numeric duty of
        // 1 becomes "1", the form isPostmanDuty compares against.
        saveUserDuty(String.valueOf(appUserInfo.duty));
        saveUserDutyJobs(appUserInfo.getDutyType());
        saveEmployeeId(String.valueOf(appUserInfo.getEmployeeId()));
        saveCpCode(appUserInfo.getCpCode());
    }
    /**
     * 获取用户名
     * @return
     */
    public String getUserName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d328f00d", new Object[]{this});
        }

        // Read from the unprefixed user_name key, and logout does not clear the field, so the
        // previous name remains until setUserName runs.
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = SPUtils.instance().getString(KEY_USER_NAME, "");
        }
        return mUserName;
    }

    public void setUserName(String userName) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1cd26c09", new Object[]{this, userName});
            return;
        }

        mUserName = userName;
        SPUtils.instance().putString(KEY_USER_NAME, mUserName);
    }

    public int getNewUserState() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (int) ipChange.ipc$dispatch("2e7872b6", new Object[]{this});
        }

        // Memory only; 0 until setNewUserState or saveUserInfoData sets it.
        return isNewUser;
    }


    public void setNewUserState(int newUser) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c2c6514", new Object[]{this, new Integer(newUser)});
            return;
        }

        isNewUser = newUser;
    }

    /**
     * 是否是小件员
     *
     * @return
     */
    public boolean isPostmanDuty() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("4b9ea8b1", new Object[]{this});
        }

        // getUserDuty may first load the duty from "<userId>_user_duty". The result is true only
        // for the exact string "1", so an empty or unloaded duty gives false.
        String user_duty = getUserDuty();
        return "1".equals(user_duty);
    }

    /**
     * 是否是站长
     *
     * @return
     */
    public boolean isStationBoss() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f68fa442", new Object[]{this});
        }

        // True only for the exact duty string "39".
        String user_duty = getUserDuty();
        return "39".equals(user_duty);
    }

    /**
     * 是否是站点经理
     *
     * @return
     */
    public boolean isStationManager() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("9fac26ae", new Object[]{this});
        }

        // True only for the exact duty string "10".
        String user_duty = getUserDuty();
        return "10".equals(user_duty);
    }

    /**
     * 保存用户职责和身份
     *
     * @param duty
     */
    public void saveUserDuty(String duty) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7bb075ef", new Object[]{this, duty});
            return;
        }

        // For user u1 the duty goes to "u1_user_duty"; the role checks above read it back through
        // getUserDuty.
        mUserDuty = duty;
        String key = XNLogin.getUserId() + "_" + KEY_USER_DUTY;
        SPUtils.instance().putString(key, duty);
    }

    /**
     * 获取用户职责和身份
     *
     * @return
     */
    public String getUserDuty() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e332dca2", new Object[]{this});
        }

        // Loaded while the field is empty or null, e.g. after logout, using the user id current at
        // that moment.
        if (TextUtils.isEmpty(mUserDuty)) {
            String key = XNLogin.getUserId() + "_" + KEY_USER_DUTY;
            mUserDuty = SPUtils.instance().getString(key, "");
        }
        return mUserDuty;
    }

    /**
     * 获取用户详细的职责和身份
     *
     * @return
     */
    public String getUserDutyJobs() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7694956c", new Object[]{this});
        }

        return mUserDutyJobs;
    }

    /**
     * 保存用户详细的职责和身份
     *
     * @param duty
     */
    public void saveUserDutyJobs(String duty) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f46b8ae5", new Object[]{this, duty});
            return;
        }

        // Memory only: no storage write, so the value is lost on restart.
        mUserDutyJobs = duty;
    }

    /**
     * 获取员工ID
     *
     * @return
     */
    public String getEmployeeId() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("445f3bfa", new Object[]{this});
        }

        // Loaded from "<userId>_employee_id" while the field is empty or null.
        if (TextUtils.isEmpty(mEmployeeId)) {
            String key = XNLogin.getUserId() + "_" + KEY_EMPLOYEE_ID;
            mEmployeeId = SPUtils.instance().getString(key, "");
        }
        return mEmployeeId;
    }

    /**
     * 保存员工ID
     *
     * @param employeeId
     */
    public void saveEmployeeId(String employeeId) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b12a3d7", new Object[]{this, employeeId});
            return;
        }

        mEmployeeId = employeeId;
        // For user u1 this is "u1_employee_id".
        String key = XNLogin.getUserId() + "_" + KEY_EMPLOYEE_ID;
        SPUtils.instance().putString(key, employeeId);
    }

    /**
     * 获取cpcode
     *
     * @return
     */
    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }

        // Read from the unprefixed cp_code key; logout does not clear this field.
        if (TextUtils.isEmpty(mCpCode)) {
            mCpCode = SPUtils.instance().getString(KEY_CP_CODE, "");
        }
        return mCpCode;
    }

    /**
     * 保存cpcode
     *
     * @param cpcode
     */
    public void saveCpCode(String cpcode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a03bb28", new Object[]{this, cpcode});
            return;
        }

        mCpCode = cpcode;
        SPUtils.instance().putString(KEY_CP_CODE, cpcode);
    }

    public String getUserGender() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7e3821d7", new Object[]{this});
        }

        // Gender 2 maps to "F", any other non-null value to "M", and a missing account or gender
        // to "N"; for example, 1 gives "M".
        String gender = "N";
        CnmAccountInfo accountInfo = XNLogin.getCnmAccountInfo();
        if (accountInfo != null) {
            Integer genderInfo = XNLogin.getCnmAccountInfo().getGender();
            if (genderInfo != null) {
                gender = (genderInfo == 2 ? "F" : "M");
            }
        }
        return gender;
    }

    public void updateUserNick() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c6aaebe", new Object[]{this});
            return;
        }

        // Passes the login phone as the nick; it is "" while the login layer has none.
        String loginPhone = getUserLoginPhone();
        AliHaAdapter.getInstance().updateUserNick(loginPhone);

    }


    /**
     * Static cache shared by all calls. Empty means not yet known, and only clearCachedLoginPhone
     * empties it again; logout does not.
     */
    private static String sUserLoginPhone = "";

    public String getUserLoginPhone() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3a334813", new Object[]{this});
        }

        // Once a non-empty phone is cached, it is returned without asking the login layer again.
        if (!TextUtils.isEmpty(sUserLoginPhone)) {
            return sUserLoginPhone;
        }

        String userLoginPhone = XNLogin.getLoginPhone();
        // An empty phone from the login layer is neither cached nor stored, so the next call asks
        // again.
        if (!TextUtils.isEmpty(userLoginPhone)) {
            sUserLoginPhone = userLoginPhone;
            // Mirrors the phone into separate preferences so getCachedLoginPhone can return it
            // in a later process, before the static field is filled again.
            SharedPrefUtil.instance().putString(KEY_USER_LOGIN_PHONE, sUserLoginPhone);
            LogUtils.e("XNUserUtils", "UserLoginPhone : " + sUserLoginPhone);
        }

        return sUserLoginPhone;
    }

    public boolean isUserAlipayVerify() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("4a82dca3", new Object[]{this});
        }

        // Without full user info this returns true, and with info but no verify DTO it returns
        // false; only when both exist does the DTO's alipay flag decide. The RP flag is only
        // logged.
        CnUserInfo fullInfo = XNLogin.getmCnFullInfo();
        if (fullInfo == null) {
            return true;
        }
        CnAccountVerifyDTO verifyDTO = fullInfo.getCnAccountVerifyDTO();
        if (verifyDTO == null) {
            return false;
        }
        boolean alipayVerify = verifyDTO.isAlipayVerify();
        LogUtils.d("UserModuleServiceImpl", "isAlipayVerify ==" + alipayVerify + " isRPVerify = " + verifyDTO.isRPVerify());
        return alipayVerify;
    }

    /**
     * Used with SharedPrefUtil rather than SPUtils and without a user-id prefix, so one stored
     * phone copy is kept per device.
     */
    private static final String KEY_USER_LOGIN_PHONE = "key_user_login_phone";

    /**
     * Prefers the copy written by getUserLoginPhone over the live login value. After
     * clearCachedLoginPhone removes that copy, this asks the login layer again.
     */
    public String getCachedLoginPhone() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d5b0fd5c", new Object[]{this});
        }

        // An empty stored copy falls through to getUserLoginPhone, which may store a fresh copy
        // for the next call.
        String phone = SharedPrefUtil.instance().getString(KEY_USER_LOGIN_PHONE, "");
        if (TextUtils.isEmpty(phone)) {
           return getUserLoginPhone();
        }
        return phone;
    }

    /**
     * Resets the static field and removes the copy under KEY_USER_LOGIN_PHONE, so the next
     * getUserLoginPhone and getCachedLoginPhone both ask the login layer again.
     */
    public void clearCachedLoginPhone() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8cd0fd3b", new Object[]{this});
            return;
        }

        // Both copies must be cleared: a leftover stored copy would keep getCachedLoginPhone
        // returning the old phone, and a leftover static one would stop getUserLoginPhone from
        // asking the login layer.
        sUserLoginPhone = "";
        SharedPrefUtil.instance().clearKey(KEY_USER_LOGIN_PHONE);
    }

    /**
     * Only these in-memory fields are reset, and nothing in storage is removed. Nulled strings and
     * zeroed numbers are empty again, so their next getter reloads them from storage under
     * whatever user id is current then. Fields not listed here keep their values until
     * overwritten.
     */
    public void logout() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e233c511", new Object[]{this});
            return;
        }

        mNodeName = null;
        mUnionCode = null;
        mPointCode = null;
        mJvCode = null;
        mStationLevel = null;
        mSiteType = 0;
        // isMatch has no stored copy, so false stands until setMatch is called again.
        isMatch = false;
        pieTypeKey = "";
        mUserDuty = null;
        mEmployeeId = null;
        mDepartId = 0;
        mGridCode = null;
        mGridName = null;
        mProvinceId = 0;
        mCityId = 0;
        mCountyId = 0;
    }

    /**
     * Returns values of mixed types: Integer for siteType, Long for departId, Boolean for
     * openBlockingVoice and ticketEntrance, and otherwise String or whatever the called method
     * returns, so callers must check the type. Some keys match exactly and some ignore case; for
     * example, "SiteType" matches but "NodeName" does not.
     */
    public Object getInfo(String key) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("6370a31d", new Object[]{this, key});
        }

        if ("node_code".equals(key) || "nodeCode".equals(key)) {
            return getUnionCode();
        } else if ("nodeName".equals(key)) {
            return getNodeName();
        } else if ("levelKey".equals(key)) {
            return getStationLevel();
        } else if ("flowScene".equals(key)) {
            return getStationFlowScene();
        } else if ("stationUserName".equalsIgnoreCase(key)) {
            return getUserName();
        } else if ("user_duty".equals(key) || "userDuty".equals(key)) {
            return getUserDuty();
        } else if ("userId".equals(key)) {
            return XNLogin.getUserId();
        } else if ("deviceId".equalsIgnoreCase(key)) {
            return XNUtils.getDeviceId();
        } else if ("openBlockingVoice".equalsIgnoreCase(key)) {
            // Defaults to true when the flag was never stored.
            return SharedPrefUtil.instance().getBoolean("openBlockingVoice", true);
        } else if ("siteType".equalsIgnoreCase(key)) {
            int siteType = getSiteType();
            return siteType;
        } else if ("departId".equalsIgnoreCase(key)) {
            long departId = getDepartId();
            return departId;
        } else if ("employeeId".equalsIgnoreCase(key)) {
            return getEmployeeId();
        } else if ("userPhone".equals(key)) {
            return getUserLoginPhone();
        } else if ("sessionKey".equals(key)) {
            return XNLogin.getUserSession();
        } else if ("ticketEntrance".equals(key)) {
            // Returned boxed as a Boolean.
            boolean isShakeEnabled = GocService.isShakeEnabled();
            return isShakeEnabled;
        } else if ("jvCode".equals(key)) {
            return getJvCode();
        } else if ("pointCode".equals(key)) {
            return getPointCode();
        } else if ("appVersion".equals(key)) {
            // Taken from the static login config, not from storage.
            return XNLogin.Config.appVersion;
        } else if ("deviceSn".equals(key)) {
            return AppUtils.getDeviceSn();
        } else if ("shelf_voice_play".equals(key)) {
            // Returns the string "true" by default, not a Boolean as openBlockingVoice does.
            return SPUtils.instance().getString("shelf_voice_play", "true");
        } else if ("gridCode".equals(key)) {
            return getGridCode();
        } else if ("gridName".equals(key)) {
            return getGridName();
        } else {
            // Any other key is read as a string directly from SPUtils, with no user-id prefix and
            // "" as the default; for example, getInfo("user_name") reaches the shared user name
            // key.
            return SPUtils.instance().getString(key, "");
        }
    }
}
