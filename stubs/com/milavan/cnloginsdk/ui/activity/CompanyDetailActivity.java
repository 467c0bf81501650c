/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;

/** Shows the company picked on the account page (CNSDKConfig.setCnCompanyInfo). */
public class CompanyDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        CnCompanyInfo info = CNSDKConfig.getCnCompanyInfo();
        view.setText(info == null ? "" : info.getCpName() + "\n" + info.getCpCode());
        setContentView(view);
    }
}
