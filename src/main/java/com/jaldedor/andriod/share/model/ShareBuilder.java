/*
 * Fluent builder over a single ShareModel created with the builder: each setter writes one field
 * through the model's setter and returns this, so calls chain, and build hands back that model.
 * When the static $ipChange hook is set, each method returns ipc$dispatch's result for its key and
 * the model is not touched.
 */
package com.jaldedor.andriod.share.model;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 分享构造器，方便构建分享对象
 */
public class ShareBuilder implements Serializable {

    public static transient volatile IpChange $ipChange;

    /**
     * Never replaced, so build returns this same object each time rather than a copy; setters
     * called after build still change a model already handed out.
     */
    private ShareModel shareModel=new ShareModel();

    public ShareBuilder setType(String type){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("20d98539",new Object[]{this,type});
        }
        shareModel.setType(type);
        return this;
    }

    /**
     * The link is stored exactly as given; no URL format check is made.
     */
    public ShareBuilder setLinkUrl(String linkUrl){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("fb55f110",new Object[]{this,linkUrl});
        }
        shareModel.setLinkUrl(linkUrl);
        return this;
    }

    public ShareBuilder setDescription(String description){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("91992d37",new Object[]{this,description});
        }
        shareModel.setDescription(description);
        return this;
    }

    public ShareBuilder setBitmap(Bitmap bitmap){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("3d106462",new Object[]{this,bitmap});
        }
        shareModel.setBitmap(bitmap);
        return this;
    }

    public ShareBuilder setTitle(String title){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("ddf52b13",new Object[]{this,title});
        }
        shareModel.setTitle(title);
        return this;
    }

    /**
     * Despite its name, writes the description exactly as setDescription does; whichever of the
     * two runs last wins.
     */
    public ShareBuilder ShareModel(String description){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("acc2bda7",new Object[]{this,description});
        }
        shareModel.setDescription(description);
        return this;
    }

    /**
     * Stores the thumbnail address only; no image is fetched, unlike setBitmap, which keeps a
     * Bitmap object.
     */
    public ShareBuilder setThumbUrl(String thumbUrl){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("71a84cf8",new Object[]{this,thumbUrl});
        }
        shareModel.setThumbUrl(thumbUrl);
        return this;
    }

    public ShareBuilder setText(String text){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("a40726c",new Object[]{this,text});
        }
        shareModel.setText(text);
        return this;
    }

    /**
     * The scene picks the sender in ShareController.shareBlocking: exactly "dingtalk" goes to
     * DingTalkUtils, any other non-empty value to WxUtils, and an unset or empty scene makes the
     * share return false.
     */
    public ShareBuilder setScene(String scene){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("ba9bc447",new Object[]{this,scene});
        }
        shareModel.setScene(scene);
        return this;
    }

    public ShareBuilder setActivity(Activity activity){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareBuilder) ipChange.ipc$dispatch("59aa6456",new Object[]{this,activity});
        }
        shareModel.setActivity(activity);
        return this;
    }

    /**
     * No validation happens here; a model without a scene comes back as is and is only rejected
     * when it is shared.
     */
    public ShareModel build(){
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareModel) ipChange.ipc$dispatch("373c3353",new Object[]{this});
        }
        return shareModel;
    }

}
