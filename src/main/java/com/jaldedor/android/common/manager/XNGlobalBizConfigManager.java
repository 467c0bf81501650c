/*
 * Holds two switches fetched from the remote config service through CommonData.queryConfigContent.
 * One says whether real-name pickup is available on a given terminal; the other says whether the
 * user's union code is in the WeChat gray group. Each query runs asynchronously and updates the
 * shared fields from its callback, so until a response arrives the getters return the defaults
 * (available true, not in gray) or the last result. Empty responses and errors leave the fields
 * unchanged, and only the first config entry of a response is used.
 */
package com.jaldedor.android.common.manager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.user.XNUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XNGlobalBizConfigManager {

    /**
     * When it holds an IpChange, each method and each callback below passes its call to
     * ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static XNGlobalBizConfigManager instance;

    private XNGlobalBizConfigManager() {

    }

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public synchronized static XNGlobalBizConfigManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XNGlobalBizConfigManager) ipChange.ipc$dispatch("d1754623", new Object[0]);
        }
        if (instance == null) {
            instance = new XNGlobalBizConfigManager();
        }
        return instance;
    }

    /**
     * 实名揽件开关
     */
    private boolean available = true;

    /**
     * 微信灰度配置是否全员开放
     */
    private boolean defaultGray = false;
    /**
     * This is null until a non-"all" gray config arrives, and an "all" config clears it again. Once set, it decides isInGrayList
     * instead of defaultGray.
     */
    private List<String> grayUnionCodes;

    /**
     * Reflects the last terminal checked by checkRealNamePickupBlack, and stays true until a reply
     * says otherwise.
     */
    public boolean isAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this});
        }

        return available;
    }

    /**
     * 查询当前终端是否需要“实名揽件”
     */
    public void checkRealNamePickupBlack(String termId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, termId});
            return;
        }
        // Returns before the reply arrives and available changes later in the callback, so
        // isAvailable read right after this still gives the previous value.
        queryRealNamePickupBlack(termId);
    }

    public void queryGrayConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        Map<String, Object> data = new HashMap<>();

        List<String> keyList = new ArrayList<>();
        keyList.add("wei_xin_gray_config");

        data.put("keyList", keyList);

        CommonData.queryConfigContent(data)
                .subscribe(new NetworkObserver<BaseResponse<List<ConfigContentModel>>>() {

                    @Override
                    public void handleNext(BaseResponse<List<ConfigContentModel>> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // Missing data leaves both gray fields as they were.
                        if (response == null || response.data == null || response.data.size() <= 0) {
                            return;
                        }

                        //全员开放
                        if (response.data.get(0).getIsAll() == 1) {
                            // defaultGray is only ever set to true here. After one all-open reply
                            // it stays true for this instance, and it decides again if a later
                            // all-open reply clears the list.
                            defaultGray = true;
                            grayUnionCodes = null;
                        } else {
                            // A null value list sets grayUnionCodes to null, so isInGrayList falls
                            // back to defaultGray.
                            grayUnionCodes = response.data.get(0).getValues();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                    }

                });
    }


    public boolean isInGrayList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("5889b6e", new Object[]{this});
        }

        // For example, codes ["U1","U2"] with union code "U2" give true, and an empty list gives
        // false for everyone.
        if (grayUnionCodes != null) {
            return (grayUnionCodes.contains(XNUser.getInstance().getUnionCode()));
        }
        return defaultGray;
    }

    private void queryRealNamePickupBlack(String termId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, termId});
            return;
        }

        Map<String, Object> data = new HashMap<String, Object>();

        List<String> keyList = new ArrayList<String>();
        keyList.add("real_name_pickup_black");

        data.put("keyList", keyList);

        CommonData.queryConfigContent(data).subscribe(new NetworkObserver<BaseResponse<List<ConfigContentModel>>>() {

            @Override
            public void handleNext(BaseResponse<List<ConfigContentModel>> response) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                    return;
                }

                boolean isBlack = false;
                if (response == null || response.data == null || response.data.size() <= 0) {
                    //不做处理
                    return;
                }

                List<ConfigContentModel> configContentModels = response.data;
                // With isAll 1 the switch stays on: this key lists terminals to block, and
                // blocking every terminal is not applied.
                if (configContentModels.get(0).getIsAll() == 1) {
                    //黑名单里不需要全员
                    available = true;
                    return;
                }

                if (configContentModels.get(0).getValues() != null && configContentModels.get(0).getValues().size() > 0) {
                    for (String value : configContentModels.get(0).getValues()) {
                        // Exact comparison with the termId passed in. For example, values
                        // ["T9","T10"] with termId "T10" set available to false, while no match or
                        // no values turn it back on.
                        if (termId.equals(value)) {
                            isBlack = true;
                            break;
                        }
                    }

                    //黑名单里只关闭开关
                    available = !isBlack;
                } else {
                    available = true;
                }
            }

            // Errors are ignored, so available keeps its previous value.
            @Override
            public void handleError(Throwable e) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                    return;
                }
            }
        });
    }
}
