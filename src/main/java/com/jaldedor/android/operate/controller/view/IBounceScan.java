package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.db.entity.ReturnEntity;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;

/**
 * Mvp base View:派件回弹扫描
 *
 */
public interface IBounceScan extends MvpView {

    /**
     * onOperateDBList:(本地数据查询完毕后回调更新页面数据)
     *
     * @param waybillResultModels
     */
    void onOperateDBList(List<ReturnEntity> waybillResultModels);

    /**
     * requestResultOperate:(请求结果回调，存储数据至本地库)
     *
     * @param trackingNo
     */
    void requestResultOperate(String trackingNo);

    /**
     * 运单获取成功回调
     */
    void onWayBillServiceResult(WaybillResultModel rawData, String trackingNo, String type);

    /**
     * deleteSuccess:(退件确认成功)
     *
     * @param returnEntity
     */
    void deleteSuccess(ReturnEntity returnEntity);

    /**
     * deleteUploadRemind:(指定删除提醒)
     *
     * @param entity
     */
    void deleteUploadRemind(ReturnEntity entity);
}
