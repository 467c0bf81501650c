/*
 * Builds and shows the operate-screen settings popup. showSettingPopWindow picks the content list
 * by caller name: the two scan screens get three switch items built from saved preferences, and
 * any other name gets a null list. createAndShowPopWindow constructs the window and shows it at
 * the anchor in one step, returning it so the caller can keep or dismiss it.
 */
package com.jaldedor.android.operate.helper;

import android.app.Activity;
import android.view.View;

import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.operate.widget.OperateSettingPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作界面设置弹窗管理器
 */
public class OperateSettingPopManager {

    /**
     * 创建并显示操作界面设置弹窗
     *
     * @param activityName 发起弹窗的界面名称
     * @param activity Activity实例
     * @param anchorView 锚点VIEW
     * @return 创建的OperateSettingPopWindow对象
     */
    public OperateSettingPopWindow showSettingPopWindow(String activityName, Activity activity, View anchorView) {
        // 根据调用场景构建不同的数据列表
        List<OperateSettingPopWindow.OperateSettingContentData> contentDataList = null;
        // activityName must not be null, since equals is called on it; other names leave
        // contentDataList null, and null is passed on to the window unchanged.
        if(activityName.equals("autoPhotoSignScan") || activityName.equals("photoSignScan")) {
            contentDataList = buildContentDataList();
        }
        
        // 创建并显示弹窗
        return createAndShowPopWindow(activity, activityName, anchorView, contentDataList);
    }
    
    /**
     * 创建并显示弹窗
     */
    public OperateSettingPopWindow createAndShowPopWindow(Activity activity, String activityName, 
                                                         View anchorView, List<OperateSettingPopWindow.OperateSettingContentData> contentDataList) {
        OperateSettingPopWindow operateSettingPopWindow = new OperateSettingPopWindow(activity, activityName);
        // A fresh window is created on every call; nothing here keeps or dismisses earlier ones.
        operateSettingPopWindow.showAtLocation(anchorView, contentDataList);
        return operateSettingPopWindow;
    }
    
    /**
     * 构建PopWindow内容数据列表
     * 
     * @return 内容数据列表
     */
    public List<OperateSettingPopWindow.OperateSettingContentData> buildContentDataList() {
        // 获取扫描自动拍照开关状态
        boolean isLastSelectAutoPhotoModel = SharedPrefUtil.instance().getBoolean("isLastSelectAutoPhotoModel", true);

        // 获取签收环境拍照开关状态
        boolean scanThenTakePhoto = SharedPrefUtil.instance().getBoolean("scanThenTakePhoto", false);
        
        // 获取实名出库开关状态
        boolean isOpenIdentity = SharedPrefUtil.instance().getBoolean("isOpenIdentity", false);
        
        // 创建内容数据列表
        List<OperateSettingPopWindow.OperateSettingContentData> contentDataList = new ArrayList<>();
        
        // 添加各选项
        // 1. 扫描自动拍照
        OperateSettingPopWindow.OperateSettingContentData scanPhotoData =
            new OperateSettingPopWindow.OperateSettingContentData(
                "扫描自动拍照",
                null,
                1,
                true,
                isLastSelectAutoPhotoModel);
        // Stored values are read fresh on each build; when a key is absent, auto photo defaults to
        // on and the other two switches default to off.
        contentDataList.add(scanPhotoData);
        
        // 2. 签收拍照
        OperateSettingPopWindow.OperateSettingContentData collectSignSettingData =
            new OperateSettingPopWindow.OperateSettingContentData("签收环境拍照",
                "仅【派签场景】支持回传快递",
                3,
                true,
                scanThenTakePhoto
            );
        contentDataList.add(collectSignSettingData);
        
        // 3. 实名出库
        OperateSettingPopWindow.OperateSettingContentData identityPhotoData =
                new OperateSettingPopWindow.OperateSettingContentData(
                        "实名出库",
                        null,
                        2,
                        true,
                        isOpenIdentity);
        // Items are added in the order auto photo, sign photo, identity, while the numeric
        // argument runs 1, 3, 2, so it does not follow list position.
        contentDataList.add(identityPhotoData);
        
        return contentDataList;
    }
}
