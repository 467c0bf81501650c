/*
 * Wraps a list of TaoTeTagModel entries exposed through one getter and setter. They use the field
 * unless the static $ipChange hook is set; when it is set, they call the hook's ipc$dispatch.
 * @Keep marks the class so that code shrinking keeps it.
 */
package com.jaldedor.android.operate.data.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

@Keep
public class TaoTeResultModel {
    public static transient volatile IpChange $ipChange;
    private List<TaoTeTagModel> userLableDTOList;

    public List<TaoTeTagModel> getUserLableDTOList() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.userLableDTOList : (List) ipChange.ipc$dispatch("b08c488", new Object[]{this});
    }

    public void setUserLableDTOList(List<TaoTeTagModel> userLableDTOList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.userLableDTOList = userLableDTOList;
        } else {
            ipChange.ipc$dispatch("9cd579dc", new Object[]{this, userLableDTOList});
        }
    }
}
