package com.jaldedor.android.operate.misc;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.warehouse.BoundMovePdaActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

/** PDA warehouse move (/operate/PDAWarehouseMove): a parcel not in the station is refused; a stored one gets a new pickup code. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseMoveTest {
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.WAYBILLS).remove("WM7400000001");
    }

    @Test
    public void storedParcelMovesToNewCode() {
        FlowTestSupport.signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        Map<String, Object> bill = FlowTestSupport.waybill("WM7400000001", "13911110000", OperateApis.IN);
        Object oldCode = bill.get("pickupCode");
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = FlowTestSupport.open("/operate/PDAWarehouseMove");
        Assert.assertTrue(page instanceof BoundMovePdaActivity);

        scan(page, "WM7400009999");
        FlowTestSupport.waitFor(() -> toast().contains("运单不在库，无法移库"));
        Assert.assertTrue(toast().toString(), toast().contains("运单不在库，无法移库"));

        scan(page, "WM7400000001");
        FlowTestSupport.waitFor(() -> bill.containsKey("oldPickupCode"));
        Assert.assertEquals(oldCode, bill.get("oldPickupCode"));
        Assert.assertNotEquals(oldCode, bill.get("pickupCode"));
        page.finish();
    }

    private static List<String> toast() {
        return ShadowToast.getLatestToast() == null ? java.util.Collections.emptyList()
                : FlowTestSupport.texts(ShadowToast.getLatestToast().getView());
    }

    private static void scan(Activity page, String code) {
        EditText input = page.findViewById(R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        FlowTestSupport.waitFor(() -> false);
    }
}
