/*
 * Shows a login QR code through an MVP controller, created from the LemoLoginController named in
 * the annotation. A login token is requested when the view is created, when the refresh text is
 * tapped, and whenever the fragment becomes visible again. Hiding the fragment calls stopRefresh
 * on the controller. The controller passes the resulting bitmap back through onQRBitmapReady,
 * which writes into the image view that initView looks up. That view must therefore be bound
 * before a bitmap arrives.
 */
package com.jaldedor.android.iot;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.iot.controller.LemoLoginController;
import com.jaldedor.android.iot.controller.view.ILemoLoginView;

@CreateController(LemoLoginController.class)
public class LemoLoginFragment extends AbstractMvpFragment<ILemoLoginView, LemoLoginController>
        implements ILemoLoginView {

    public static transient volatile IpChange $ipChange;

    public ImageView mQRImageView;

    public TextView mRefreshTv;

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static LemoLoginFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LemoLoginFragment) ipChange.ipc$dispatch("e8793493", new Object[0]);
        }
        LemoLoginFragment fragment = new LemoLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this});
        }
        return R.layout.iot_lemo_login_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, savedInstanceState});
            return;
        }
        // The token request comes after super.onViewCreated. Its bitmap is later written to
        // mQRImageView, which initView sets.
        super.onViewCreated(view, savedInstanceState);
        getController().requestLoginToken();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }
        // Both views are looked up in mRootView, so it must already be inflated when initView
        // runs.
        mQRImageView = mRootView.findViewById(R.id.iv_qr_image);
        mRefreshTv = mRootView.findViewById(R.id.tv_refresh);

        // The click action is bound to mRefreshTv. A tap calls Pop.showQuietly on the view, then
        // requests a new token.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {

            @Override
            public void onClick(Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, o});
                    return;
                }
                onRefreshClick((View) o);
            }

            public void onRefreshClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }
                Pop.showQuietly(v);
                getController().requestLoginToken();
            }
        }, mRefreshTv);


    }

    @Override
    public void onQRBitmapReady(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f2e1ab3", new Object[]{this, bitmap});
            return;
        }
        // A null bitmap is ignored, so the QR code already shown stays on screen.
        if (bitmap != null) {
            mQRImageView.setImageBitmap(bitmap);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e46002", new Object[]{this, new Boolean(hidden)});
            return;
        }
        // Hiding the fragment stops the controller's refresh. Showing it again requests a fresh
        // token, so the QR code is renewed each time the fragment reappears.
        if (hidden) {
            getController().stopRefresh();
        } else {
            getController().requestLoginToken();
        }
    }
}
