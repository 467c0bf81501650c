/*
 * Sends collect point requests for an ICollectPointManageView screen and passes the replies back
 * to it. Each method calls a UserData request and passes the stream through bindUntilDestroy(). It
 * then subscribes a NetworkObserver whose handleNext inspects the reply. Adding reports the saved
 * model or the server's error message to the view, and loading reports the list or the error
 * message. A successful delete does not call the view and posts an AddSignRefreshEvent on the
 * default EventBus instead. Every method and callback first checks its own static $ipChange hook
 * and, when it is set, passes the call and its arguments to it and returns.
 */
package com.jaldedor.android.user.controller;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.event.AddSignRefreshEvent;
import com.jaldedor.android.user.controller.view.ICollectPointManageView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.CollectPointManageModel;
import com.jaldedor.android.user.model.CollectPointSaveModel;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class CollectPointManageController extends BaseController<ICollectPointManageView> {
    public static transient volatile IpChange $ipChange;

    /**
     * 添加揽件点
     *
     * @param name 名称
     */
    @SuppressWarnings("unchecked")
    public void addCollectPoint(String name) {
        // When the static hook is set, no request is built or sent; the same check opens every
        // method and callback below.
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, name});
            return;
        }


        // A single entry keyed "name" is the whole request body, and it is sent through
        // UserData.addPerson.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("name", name);
        // Replies go to the anonymous NetworkObserver below, whose handleNext runs only when a
        // reply arrives.
        UserData.addPerson(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<CollectPointSaveModel>>() {
                               public static transient volatile IpChange $ipChange;

                               @Override
                               public void handleNext(BaseResponse<CollectPointSaveModel> response) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                                       return;
                                   }
                                   // A null reply is dropped without telling the view.
                                   if (null == response) {
                                       return;
                                   }
                                   // On success the view gets the CollectPointSaveModel from
                                   // getData; otherwise it gets the server's error message as
                                   // returned.
                                   if (response.isSuccess()) {
                                       getView().showSaveResult(response.getData());
                                   } else {
                                       getView().showCollectPointError(response.getErrorMsg());
                                   }
                               }

                               @Override
                               public void handleError(Throwable e) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                       return;
                                   }
                               }
                           }
                );
    }

    /**
     * 删除取件点
     *
     * @param id 点id
     */
    @SuppressWarnings("unchecked")
    public void deleteCollectPoint(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(id)});
            return;
        }


        // The id is boxed to a Long and is the map's only entry, keyed "id".
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);
        UserData.deletePerson(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                               public static transient volatile IpChange $ipChange;

                               @Override
                               public void handleNext(BaseResponse response) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                                       return;
                                   }
                                   // On success an AddSignRefreshEvent with count 1 is posted so
                                   // that EventBus subscribers can refresh; a failed reply is
                                   // ignored.
                                   if (response.isSuccess()) {
                                       AddSignRefreshEvent event=new AddSignRefreshEvent();
                                       event.setCount(1);
                                       EventBus.getDefault().post(event);
                                   }
                               }

                               @Override
                               public void handleError(Throwable e) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                       return;
                                   }
                               }
                           }
                );
    }

    /**
     * 加载取件点列表
     */
    public void loadCollectPoints() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }


        // This list request takes no parameters, unlike add and delete.
        UserData.getCollectPoint()
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<CollectPointManageModel>>() {
                               public static transient volatile IpChange $ipChange;

                               @Override
                               public void handleNext(BaseListResponse<CollectPointManageModel> response) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("10963b01", new Object[]{this, response});
                                       return;
                                   }
                                   // A null reply is ignored, as in addCollectPoint.
                                   if (null == response) {
                                       return;
                                   }

                                   // On success the view receives the list; on failure the
                                   // server's error message is passed on.
                                   if (response.isSuccess()) {
                                       getView().showCollectPoints(response.getData());
                                   } else {
                                       getView().showCollectPointError(response.getErrorMsg());
                                   }
                               }

                               @Override
                               public void handleError(Throwable e) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                       return;
                                   }
                               }
                           }
                );
    }

}
