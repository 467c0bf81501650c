/*
 * Hosts a fragment supplied by the Bluetooth service module. initView looks the service up through
 * ServiceFactory, asks it for a manager fragment and adds that fragment to the container view.
 * When no service is registered, nothing is added and the page stays empty.
 */
package com.jaldedor.android.iot.bluetooth;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.BluetoothController;
import com.jaldedor.android.iot.controller.view.IBluetoothView;
import com.jaldedor.android.router.internal.PageMeta;

@CreateController(BluetoothController.class)
@PageMeta(desc = "蓝牙打印机管理界面")
@Route(path = "/iot/XNBluetooth")
public class BluetoothActivity extends AbstractMvpActivity<IBluetoothView, BluetoothController> implements IBluetoothView {

    @Override
    public int getLayoutResource() {
        return R.layout.iot_bluetooth_activity;
    }

    @Override
    public void initView() {
        IBluetoothService service = ServiceFactory.getService(IBluetoothService.class);
        if (service != null) {
            Fragment fragment = service.createBluetoothManagerFragment();
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, at the risk of the fragment not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
