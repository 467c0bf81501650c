/*
 * Address row showing one clickable text. A click is reported to an optional callback, and the
 * caller later pushes back a province, city and area selection through setSelectedAddress. That
 * method stores the names and ids and shows the three names joined together. Every getter returns
 * null until setSelectedAddress has been called.
 */
package com.jaldedor.android.operate.widget.problem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.operate.R;

public class ProblemAddressInputView extends RelativeLayout {


    private TextView mSelectTv;

    private ProblemAddressInputViewCallback callback;

    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String areaName;
    private String areaId;



    public void setCallback(ProblemAddressInputViewCallback callback) {
        this.callback = callback;
    }

    public ProblemAddressInputView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_problem_select_address, this);
        mSelectTv = rootView.findViewById(R.id.tv_address_select);
        // The click is ignored when no callback has been set.
        mSelectTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.onAddeessSelectClick();
                }
            }
        });
    }
    public void setSelectedAddress(String provinceName, String pId, String cityName, String cId, String districtName, String did) {
        this.provinceName = provinceName;
        this.provinceId = pId;
        this.cityName = cityName;
        this.cityId = cId;
        this.areaName = districtName;
        this.areaId = did;

        // The names are joined with no separator, so "A", "B" and "C" display as "ABC". A null
        // name is shown as the text "null".
        mSelectTv.setText(provinceName + cityName + districtName);
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns only the area (district) name, not the joined address.
     */
    public String getAddress() {
        return areaName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public interface ProblemAddressInputViewCallback {
        void onAddeessSelectClick();
    }
}
