/*
 * Public entry point over the ShareController singleton: a holder class builds one lazy instance,
 * init forwards setup to the controller once, and share passes each model to the controller's
 * blocking share. A set static $ipChange hook takes over any method through ipc$dispatch.
 */
package com.jaldedor.andriod.share;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.andriod.share.model.ShareModel;

public class ShareSdk {
    public static transient volatile IpChange $ipChange;
    private ShareController shareController;
    /**
     * Set before the controller's init runs, so only the first init has effect; later calls return
     * at once, even with other app ids or if the first delegation threw.
     */
    private boolean initialized;

    /**
     * 单例持有者
     */
    public static class ShareSdkInstance {
        public static transient volatile IpChange $ipChange;

        private static ShareSdk instance=new ShareSdk();

        private ShareSdkInstance(){

        }

        public static ShareSdk getInstance3(){
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (ShareSdk) ipChange.ipc$dispatch("88fc61bb", new Object[]{});
            }
            return instance;
        }
    }

    private ShareSdk(){
        // Fetches the controller singleton during construction, so the first access to ShareSdk
        // also builds the controller.
        shareController=ShareController.getInstance();
    }

    public void init(Application application,String dingtalkAppId,String wechatAppId){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("ef60750b",new Object[]{this,application,dingtalkAppId,wechatAppId});
            return;
        }
        if (initialized){
            return;
        }
        initialized=true;
        shareController.init(application,dingtalkAppId,wechatAppId);
    }

    public static ShareSdk getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ShareSdk) ipChange.ipc$dispatch("366ca3e5", new Object[]{});
        }
        return ShareSdkInstance.getInstance3();
    }

    public boolean share(ShareModel shareModel){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("65e854ca", new Object[]{this,shareModel});
        }
        // Blocks the calling thread until the send finishes, and does not check whether init ran.
        return shareController.shareBlocking(shareModel);
    }

}
