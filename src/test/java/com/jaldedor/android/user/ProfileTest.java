package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.user.activity.ProfileActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stationserver.StationServer;
import stationserver.UserApis;

/** Profile (/user/Profile, the profile tab's fragment): the station wallet the backend keeps is shown. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void showsWalletBalance() {
        LoginManager.getInstance().login("13800007777", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("joinFund", true);
        wallet.put("balance", 123456L);
        String walletKey = String.valueOf(XNLogin.getUserId());
        StationServer.table(UserApis.WALLETS).put(walletKey, wallet);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/user/Profile").navigation(host);
            Activity page = Robolectric.buildActivity(ProfileActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
            waitFor(() -> texts(page.getWindow().getDecorView()).contains("1234.56"));
            assertTrue(texts(page.getWindow().getDecorView()).toString(), texts(page.getWindow().getDecorView()).contains("1234.56"));
        } finally {
            StationServer.table(UserApis.WALLETS).remove(walletKey);
        }
    }

    /** 新版首页 switched off then on: a tip says what changed and where to switch back; 我知道了 closes it. */
    @Test
    public void newHomeSwitchedOnTellsWhereToSwitchBack() {
        LoginManager.getInstance().login("13800007878", "station");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/Profile").navigation(host);
        Activity page = Robolectric.buildActivity(ProfileActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
        ToggleButton toggle = page.findViewById(R.id.home_toggle);
        BusinessSettingTest.scrollTo(page, toggle);
        if (toggle.isChecked()) {
            Ui.tap(toggle);
        }
        Ui.tap(toggle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tip = (TextView) ((ViewGroup) dialog.findViewById(R.id.tv_know).getParent()).getChildAt(0);
        waitFor(() -> tip.getHeight() > 0);
        assertEquals("首页已换新版，可在“我的-新版首页”切回", tip.getText().toString());
        assertTrue(tip.isShown() && tip.getWidth() > 0);
        Ui.tap(dialog.findViewById(R.id.tv_know));
        assertFalse(dialog.isShowing());
        assertTrue(toggle.isChecked());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
