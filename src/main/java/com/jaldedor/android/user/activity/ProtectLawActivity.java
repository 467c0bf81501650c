/*
 * Shows a titled page with a back button and two entries, each of which opens a web page in an
 * in-app web activity through WindvaneRouter with its own title.
 */
package com.jaldedor.android.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;

@PageMeta(desc = "业务设置页")
@Route(path = "/user/protectLaw")
public class ProtectLawActivity extends BaseActivity  {


    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_info_protection_law;
    }

    @Override
    public void initView() {
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("个人信息收集与共享清单");
        ImageView ibBack = this.findViewById(R.id.iv_left_title_back);
        // The back icon is bound through a lambda to onBackClick, which ignores the view and
        // finishes the activity, returning to whichever screen started this one.
        ibBack.setOnClickListener(v -> onBackClick(v));
        // Both entries launch a fixed web page with this activity as the context and pass a fixed
        // title for the web screen.
        this.findViewById(R.id.tv_info_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindvaneRouter.launchWebActivity(ProtectLawActivity.this, "https://render.alipay.com/p/c/180020570000004442/index.html", "个人信息收集清单");
            }
        });
        this.findViewById(R.id.tv_info_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindvaneRouter.launchWebActivity(ProtectLawActivity.this, "https://render.alipay.com/p/c/180020570000004452/index.html", "个人信息共享清单");
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }
}
