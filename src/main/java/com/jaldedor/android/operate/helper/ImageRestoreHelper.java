/*
 * Asks the server whether an image needs restoring, then opens the image viewer, shows the failure
 * message, or polls while restoration is in progress. restoreImage wraps the request in a Runnable
 * kept in restoreTask and posts it to the handler, and the network result is routed to
 * showRestoreResult. For the in-progress status that method reposts the same task after five
 * seconds, so polling continues until another status arrives or the pending callbacks are removed.
 * Dismissing the loading dialog or calling cancelPendingTasks clears the handler queue and stops
 * the loop.
 */
package com.jaldedor.android.operate.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.PicRestoreModel;
import com.jaldedor.android.operate.widget.PicLoadingDialog;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.LogisticsPicItem;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片还原辅助类
 *
 */
public class ImageRestoreHelper {
    
    private Activity activity;
    private PicLoadingDialog loadingDialog;
    /**
     * Created with the no-argument constructor, so it runs tasks on the looper of the thread that
     * built this helper.
     */
    private Handler handler;
    /**
     * Replaced by each restoreImage call; the five-second repost always reuses the latest task.
     */
    private Runnable restoreTask;
    
    /**
     * 构造函数
     * 
     * @param activity 上下文
     */
    public ImageRestoreHelper(Activity activity) {
        this.activity = activity;
        this.handler = new Handler();
    }
    
    /**
     * 请求还原图片，根据还原状态打开图片浏览页面
     * 
     * @param logisticsPicItems 图片列表
     * @param pic 图片URL
     * @param pageParamInfo 页面参数
     * @param position 位置
     */
    public void restoreImage(List<LogisticsPicItem> logisticsPicItems , String pic, PhotoViewPageParamInfo pageParamInfo, int position) {
        restoreTask = new Runnable() {
            @Override
            public void run() {
                String imgPath = "";
                // A non-empty list wins over pic, and only the first item's URL is sent, even when
                // position points elsewhere. If both are empty, no request is made and nothing
                // opens.
                if(logisticsPicItems != null && logisticsPicItems.size() > 0){
                    imgPath = logisticsPicItems.get(0).getUrl();
                }else if(!TextUtils.isEmpty(pic)){
                    imgPath = pic;
                }
                if (!TextUtils.isEmpty(imgPath)) {
                    OperateData.imgRestore(imgPath).subscribe(new NetworkObserver<BaseResponse<PicRestoreModel>>() {
                        @Override
                        public void handleNext(BaseResponse<PicRestoreModel> baseResponse) {
                            // A null response or a network error is treated like missing restore
                            // info, so the viewer still opens.
                            if(baseResponse != null){
                                showRestoreResult(baseResponse.getData(), logisticsPicItems, pageParamInfo, position);
                            }else {
                                showRestoreResult(null, logisticsPicItems, pageParamInfo, position);
                            }
                        }

                        @Override
                        public void handleError(Throwable throwable) {
                            showRestoreResult(null, logisticsPicItems, pageParamInfo, position);
                        }
                    });
                }
            }
        };
        handler.post(restoreTask);
        
    }
    
    /**
     * 展示还原结果
     * 
     * @param picRestoreModel 响应结果
     * @param pics 图片列表
     * @param pageParamInfo 页面参数
     * @param position 位置
     */
    private void showRestoreResult(PicRestoreModel picRestoreModel, List<LogisticsPicItem> pics, PhotoViewPageParamInfo pageParamInfo, int position) {
        if (picRestoreModel != null ) {
            // 处理还原结果
            if ("NO_NEED".equals(picRestoreModel.getStatus()) ||
                    "COMPLETED".equals(picRestoreModel.getStatus())) {
                // 无需还原或已完成，显示图片浏览页面
                dismissLoadingDialog();
                if(pics != null && pics.size() > 0){
                    // The list is cast to ArrayList, so callers must pass an ArrayList or this
                    // throws ClassCastException.
                    OperateRouter.launchPicsViewPagerActivity(activity, (ArrayList<LogisticsPicItem>)pics, pageParamInfo, position);
                }else {
                    OperateRouter.launchPhotoDetailActivity(activity, pageParamInfo);
                }
            } else if ("NOT_EXIST".equals(picRestoreModel.getStatus()) ||
                       "UNKNOWN".equals(picRestoreModel.getStatus())) {
                // 不存在或未知，显示提示语
                dismissLoadingDialog();
                XNToast.show(picRestoreModel.getFailMsg());
            } else if ("DOING".equals(picRestoreModel.getStatus())) {
                // 进行中，显示loading对话框
                if (loadingDialog == null) {
                    loadingDialog = new PicLoadingDialog(activity);
                }
                // Dismissing the dialog, including by touching outside it, drops every pending
                // handler task, which ends the five-second polling.
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                });
                loadingDialog.setCanceledOnTouchOutside(true);
                // The message is set only when this poll opens the dialog; while it stays open,
                // later loading tips are not applied.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    loadingDialog.setMessage(picRestoreModel.getLoadingTips());
                }
                
                // 5秒后重新执行还原任务
                handler.postDelayed(restoreTask, 5000);
            } else {
                // 其他未知状态，显示图片浏览页面
                dismissLoadingDialog();
                if(pics != null && pics.size() > 0){
                    OperateRouter.launchPicsViewPagerActivity(activity, (ArrayList<LogisticsPicItem>)pics, pageParamInfo, position);
                }else {
                    OperateRouter.launchPhotoDetailActivity(activity, pageParamInfo);
                }
            }
        } else {
            // 还原信息为空，显示图片浏览页面
            dismissLoadingDialog();
            if(pics != null && pics.size() > 0){
                OperateRouter.launchPicsViewPagerActivity(activity, (ArrayList<LogisticsPicItem>)pics, pageParamInfo, position);
            }else {
                OperateRouter.launchPhotoDetailActivity(activity, pageParamInfo);
            }
        }
    }
    
    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    
    /**
     * Removes all queued callbacks and messages from this handler, including a pending repost of
     * restoreTask; it does not dismiss the dialog or stop a request already sent, whose result can
     * still reach showRestoreResult.
     */
    public void cancelPendingTasks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
