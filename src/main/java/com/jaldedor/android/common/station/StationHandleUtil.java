/*
 * Resolves which station to work on from a city's grouped station lists, writes the station's
 * collect-point data into the XNUser singleton, and decides two display flags.
 * getStationModelFromList tries exact lookups first and then falls back through the lists in a
 * fixed priority. The static flowSceneCloseToMain flag is process-wide state:
 * setFlowSceneCloseToMain must run before isNeedMoveVerify for the flag to count, and the value
 * stays until it is set again.
 */
package com.jaldedor.android.common.station;

import android.text.TextUtils;

import com.jaldedor.android.common.model.AllStationsModel;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.user.XNUser;

import java.util.List;

/**
 * 查找跟更新站点
 */
public class StationHandleUtil {

    /**
     * Defaults to false; while true, isNeedMoveVerify returns false for every station.
     */
    private static boolean flowSceneCloseToMain = false;
    public static void setFlowSceneCloseToMain(boolean closeToMain) {
        flowSceneCloseToMain = closeToMain;
    }

    /**
     * 从城市站点列表找出当前站点信息
     *
     * @param code    记单节点编码
     * @param allData 城市站点列表
     */
    public static StationInfoModel getStationModelFromList(String code, int stationType, AllStationsModel allData) {
        // No city data means no fallback either: the result is null.
        if (allData == null) {
            return null;
        }
        StationInfoModel stationModel;
        List<StationInfoModel> distributionList = allData.getDistribution();
        List<StationInfoModel> commonStations = allData.getCommonStation();
        List<StationInfoModel> delivered = allData.getDeliverDepartment();
        List<StationInfoModel> needUpdateInfo = allData.getFulfilDistribution();
        // Without a code, only common stations and then delivery departments are searched for the
        // first in-flow station; the distribution and fulfil lists are never checked for in-flow
        // entries.
        if (TextUtils.isEmpty(code)) {
            //如果code为空，那么在公共站点和派送部
            stationModel = findFirstInFlowStation(commonStations);
            if (stationModel == null) {
                stationModel = findFirstInFlowStation(delivered);
            }
            if (stationModel == null) {
                stationModel = pickFallbackStation(distributionList, commonStations, delivered);
            }
            return stationModel;
        } else {
            //如果code不为空，那么在配送，公共站点，派送部去查找
            stationModel = findStationByCode(code, stationType, distributionList);
            if (stationModel == null) {
                stationModel = findStationByCode(code, stationType, commonStations);
            }
            if (stationModel == null) {
                stationModel = findStationByCode(code, stationType, delivered);
            }
            if (stationModel == null) {
                stationModel = findStationByCode(code, stationType, needUpdateInfo);
            }
            if (stationModel == null) {
                // Example: code "A1" is found in no list and distribution holds [X, Y], so X is
                // returned even though its code differs.
                stationModel = pickFallbackStation(distributionList, commonStations, delivered);
            }
            return stationModel;
        }
    }

    /**
     * 在几个列表里面，按顺序去找一个站点
     *
     * @param distributionList 配送站点
     * @param commonStations   公共站点
     * @param delivered        派送部
     * @return 一个站点
     */
    private static StationInfoModel pickFallbackStation(List<StationInfoModel> distributionList, List<StationInfoModel> commonStations, List<StationInfoModel> delivered) {
        //如果还没有，那么随便取一个，优先级是配送>公共站点>派送部
        if (null != distributionList && distributionList.size() > 0) {
            // Only a non-empty list counts, so an empty distribution list falls through to common
            // stations. If all three are null or empty, the result is null.
            return distributionList.get(0);
        } else if (null != commonStations && commonStations.size() > 0) {
            return commonStations.get(0);
        } else if (null != delivered && delivered.size() > 0) {
            return delivered.get(0);
        } else {
            return null;
        }
    }

    /**
     * 在一个列表中查找目标站点
     *
     * @param code           站点编码
     * @param stationType    -1不区分 其它值需要匹配type
     * @param stationInfoList 要搜索的集合
     * @return 可能为null的值
     */
    private static StationInfoModel findStationByCode(String code, int stationType, List<StationInfoModel> stationInfoList) {
        StationInfoModel stationModel = null;
        if (stationInfoList != null && stationInfoList.size() > 0) {
            StationInfoModel tempModel;
            // Walks the list in order and returns the first hit; code must be non-null, which the
            // caller ensures by using this path only when code is non-empty.
            for (int i = 0; i < stationInfoList.size(); i++) {
                tempModel = stationInfoList.get(i);
                // Codes match case-insensitively. A negative stationType accepts any type: with
                // -1, "a1" matches node "A1"; with 2, the node must also have type 2.
                if (tempModel != null && code.equalsIgnoreCase(tempModel.getNodeCode()) &&
                    (stationType < 0 || (stationType == tempModel.getType()))) {
                    return tempModel;
                }
            }
        }
        // Still null here, because every match returns from inside the loop.
        return stationModel;
    }

    /**
     * 在一个列表中查找一个装修中的站点
     *
     * @param stationInfoList 要搜索的集合
     * @return 可能为null的值
     */
    private static StationInfoModel findFirstInFlowStation(List<StationInfoModel> stationInfoList) {
        if (stationInfoList == null || stationInfoList.size() == 0) {
            return null;
        }
        StationInfoModel stationModel = null;
        for (StationInfoModel model : stationInfoList) {
            // Returns the first element in list order whose isInFlow is true, or null if none is.
            if (model.isInFlow()) {
                stationModel = model;
                break;
            }
        }
        return stationModel;
    }

    /**
     * 检查该站点是否存在揽件点
     *
     * @param stationModel 当前操作站点
     */
    public static void checkStationHasCollectPoint(AllStationsModel allOwnCity, StationInfoModel stationModel) {
        //清除数据
        if (TextUtils.isEmpty(stationModel.getNodeCode()) || null == allOwnCity) {
            // An empty node code or missing city data resets the user's collect-point data to
            // (false, 0, "").
            XNUser.getInstance().setCollectionPointData(false, 0, "");
            return;
        }
        boolean stationIsCollectPoint = false;
        // Seeds the result from the station's own point code: 1 if it has one, otherwise 0.
        // Entries in the list can override this.
        int collectPointExist = !TextUtils.isEmpty(stationModel.getPointCode()) ? 1 : 0;
        String collectPointCode = stationModel.getPointCode();
        List<StationInfoModel> collectPointList = allOwnCity.getCollectionPoint();
        // The scan stops at the first entry that matches either rule, so whichever rule an earlier
        // entry satisfies decides the result.
        if (null != collectPointList && collectPointList.size() > 0) {
            for (StationInfoModel collect : collectPointList) {
                if (null == collect) {
                    continue;
                }
                //站点对应的揽件点
                if (stationModel.getNodeCode().equalsIgnoreCase(collect.getNodeCode())) {
                    // The station's node appears in the list, so that entry's point code replaces
                    // the station's own and existence is forced to 1.
                    collectPointCode = collect.getPointCode();
                    collectPointExist = 1;
                    break;
                }
                //站点本身是揽件点
                if (stationModel.getNodeCode().equalsIgnoreCase(collect.getPointCode())) {
                    // The station is itself some entry's point; existence and code keep their
                    // seeded values.
                    stationIsCollectPoint = true;
                    break;
                }
            }
        }
        // Example: station "S1" with no point code and an entry with node "s1" and point "P9"
        // gives (false, 1, "P9").
        XNUser.getInstance().setCollectionPointData(stationIsCollectPoint, collectPointExist, collectPointCode);
    }

    /**
     * 检查站点状态，是否需要移动核身
     */
    public static boolean isNeedMoveVerify(StationInfoModel stationModel) {
        if (null == stationModel) {
            return false;
        }
        String sceneCode = stationModel.getFlowScene();
        // Any non-empty scene other than the cancel-change scene counts here; a null or empty
        // scene does not.
        boolean isStationNodeAbort = !TextUtils.isEmpty(sceneCode)
                && !VerifyStyle.sceneCancelChange.equals(sceneCode);
        // All three conditions must hold. Example: in flow with COMMON_STATION_DECORATION and the
        // flag false gives true; the same station with CANCEL_DECORATION_CHANGE gives false.
        boolean isNeedMove = stationModel.isInFlow() && isStationNodeAbort && !flowSceneCloseToMain;
        return isNeedMove;
    }

    /**
     * 是否显示站点类型变更提示
     */
    public static boolean isShowChangeTypeTips(StationInfoModel stationModel) {
        if (null == stationModel) {
            return false;
        }
        String stationChangeTitle = stationModel.getChangeLevelRemind();
        // Both conditions are needed: a PreJv station with an empty remind text shows no tip.
        if (stationModel.isPreJvStation() && !TextUtils.isEmpty(stationChangeTitle)) {
            return true;
        }
        return false;
    }
}
