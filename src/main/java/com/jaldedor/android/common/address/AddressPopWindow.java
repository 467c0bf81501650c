/*
 * Shows an AddressPickerView in a full-width, focusable popup and passes the chosen address on to
 * a listener the caller sets, then closes itself. The constructor inflates the layout and wires
 * every listener at once, so setData and setSelectAddressBack can be called any time after
 * construction. The listener field is read only when a pick happens. backgroundAlpha changes the
 * host activity's window and does not depend on the popup's state.
 */
package com.jaldedor.android.common.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jaldedor.android.common.R;

import org.json.JSONObject;

public class AddressPopWindow extends PopupWindow {

    private Context context;
    private AddressPickerView addressPickerView;
    private AddressPickerView.ISelectAddressBack selectAddressBack;

    public AddressPopWindow(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public void setSelectAddressBack(AddressPickerView.ISelectAddressBack selectAddressBack) {
        this.selectAddressBack = selectAddressBack;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.write_site_address_popwindow_layout, null);
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addressPickerView = (AddressPickerView) view.findViewById(R.id.address_picker_view);
        // The outer listener is checked when a pick fires, not when it is wired, so a listener set
        // later is still used, and a null listener still lets the popup close.
        addressPickerView.setSelectAddressBack((provinceCode, provinceName, cityCode, cityName, countryCode, countryName, townCode, townName, fullAddress) -> {
            if (selectAddressBack != null) {
                selectAddressBack.dataBack(provinceCode, provinceName, cityCode, cityName, countryCode, countryName, townCode, townName, fullAddress);
            }
            dismiss();
        });
        initPop(view);
    }

    public void setData(JSONObject object) {
        addressPickerView.setJsonObject(object);
    }

    private void initPop(View view) {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // ColorDrawable takes ARGB, and this value has a zero alpha byte, so the background is
        // fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    /**
     * Sets the activity window's alpha, for example 0.5 for half-transparent or 1.0 to restore it;
     * the dim flag is added on each call and is not cleared here.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
