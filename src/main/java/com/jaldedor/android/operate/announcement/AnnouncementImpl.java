/*
 * Builds the query for an announcement request from the signed-in user's union code and region
 * ids, sends it through OperateData.queryByStation, and hands the result to the caller's listener.
 * The requested callType is sent only when the union code and all three region ids are present;
 * otherwise the type falls back to "superAnnouncement". Both the success and the error path pass
 * the listener either the response model or null.
 */
package com.jaldedor.android.operate.announcement;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.service.IAnnouncementService;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.announcement.AnnouncementModel;
import com.jaldedor.android.common.widget.announcement.OnResponseListener;
import com.jaldedor.android.operate.data.OperateData;

import java.util.Map;
import java.util.TreeMap;

@Route(path = "/announcement/request_announcement")
public class AnnouncementImpl implements IAnnouncementService {
  @Override
  public void requestAnnouncement(String callType, final OnResponseListener listener) {
    // 构建请求公告的参数
    Map<String, Object> map = new TreeMap<>();

    // 获取联合码
    String unionCode = XNUser.getInstance().getUnionCode();
    if (!TextUtils.isEmpty(unionCode)) {
      map.put("unionCode", unionCode);

      long provinceId = XNUser.getInstance().getProvinceId();
      // isValid becomes false if any of the province, city or county ids is 0, but every non-zero
      // id is still added. Example: province 11, city 0, county 5 adds provinceId and countyId and
      // still sends type "superAnnouncement".
      boolean isValid = true;
      if (provinceId != 0) {
        map.put("provinceId", provinceId);
      } else {
        isValid = false;
      }

      long cityId = XNUser.getInstance().getCityId();
      if (cityId != 0) {
        map.put("cityId", cityId);
      } else {
        isValid = false;
      }

      long countyId = XNUser.getInstance().getCountyId();
      if (countyId != 0) {
        map.put("countyId", countyId);
      } else {
        isValid = false;
      }

      // 地区信息不完整时退回到超级公告
      if (isValid) {
        map.put("type", callType);
      } else {
        map.put("type", "superAnnouncement");
      }
    } else {
      // With no union code, no region ids are sent at all, only the fallback type.
      map.put("type", "superAnnouncement");
    }

    // 服务端查询公告
    OperateData.queryByStation(map).subscribe(new NetworkObserver<BaseResponse<AnnouncementModel>>() {
      @Override
      public void handleNext(BaseResponse<AnnouncementModel> data) {
        // model stays null when the response wrapper is null, so the listener sees the same null
        // it would get on an error.
        AnnouncementModel model = null;
        if (data != null) {
          model = data.getData();
        } else {
          XNLog.e("AnnouncementComponent", "response is null");
        }
        if (listener != null) {
          listener.onResponse(model);
        }
      }

      @Override
      public void handleError(Throwable e) {
        // Errors are logged and reported to the listener as a null model rather than passed on.
        XNLog.e("AnnouncementComponent", "onError e: " + e.getMessage());
        if (listener != null) {
          listener.onResponse(null);
        }
      }
    });
  }
}
