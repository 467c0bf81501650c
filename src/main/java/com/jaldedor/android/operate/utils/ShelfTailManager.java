/*
 * Maps an order's last tail character to a shelf zone label, using shelf lists fetched per
 * delivery organisation and a remote switch value. requestShelfConfig fetches a list and hands it
 * to cacheItems, which keeps it both as the most recent list and in a map keyed by org id.
 * queryIotConfigSwitch stores the switch value and the static shelfEnabled flag. getShelfByTail
 * reads the most recent list and needs switch value "3"; getShelfFromCache reads the keyed map and
 * needs shelfEnabled. reset clears the lists and the flag but not the switch value.
 */
package com.jaldedor.android.operate.utils;

import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.IotSwitchConfigModel;
import com.jaldedor.android.operate.data.model.ShelfTailModel;

import java.util.List;

public class ShelfTailManager {

    private static final String TAG = "ShelfTailManager";

    /**
     * Set only by queryIotConfigSwitch for key "shelfModelSwitch", where true needs value "3" plus
     * the shelf voice preference. It is cleared on a request error or by reset, and it gates only
     * getShelfFromCache.
     */
    private static boolean shelfEnabled;

    private static final ShelfTailManager INSTANCE = new ShelfTailManager();

    /**
     * Most recent list passed to cacheItems, whatever org it belongs to; a failed fetch sets it to
     * null, which makes getShelfByTail return null.
     */
    private List<ShelfTailModel.Item> shelfItems;

    /**
     * Lists keyed by delivery org id, built with argument 3; a failed fetch stores null under its
     * key.
     */
    private LruLinkedHashMap<String, List<ShelfTailModel.Item>> itemCache = new LruLinkedHashMap<>(3);

    /**
     * Last value received for "shelfModelSwitch". It starts empty, is kept on request errors and
     * by reset, and is compared with "3" in getShelfByTail.
     */
    private static String switchValue;


    static {
        switchValue = "";
    }

    private ShelfTailManager() {

    }

    public static ShelfTailManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the caller's list reference without copying, so reset's clear empties that same list
     * object. An empty org id updates only shelfItems.
     */
    public void cacheItems(String deliveryOrgId, List<ShelfTailModel.Item> items){
        this.shelfItems = items;
        if(!TextUtils.isEmpty(deliveryOrgId))itemCache.put(deliveryOrgId,items);
    }

    public String getShelfByTail(String tail, String claimOrderId) {

        // Voice defaults to on; only devices in the upgrade white list honour the shelf voice
        // preference.
        boolean audioEnabled = true;
        if(BizPrefUtils.isInUpgradeWhiteList()){
            audioEnabled = BizPrefUtils.isShelfVoicePlay();
        }
        // The not-match log fires only when this outer check fails; a wrong switch value or an
        // unmatched tail returns null without logging.
        if(BizPrefUtils.isLightbarCheckinMode()&&audioEnabled&&shelfItems!=null){
                //订单末尾跟秩序册做比较
                if(TextUtils.equals(switchValue,"3")){
                String orderTail = "abnormalTail";
                // The tail's last character is the key: "10086" gives "6", and an item with
                // shelfNo "A" listing "6" yields "A区". A null or empty tail uses a placeholder
                // that matches only an entry holding that exact string.
                if(!TextUtils.isEmpty(tail))
                    orderTail = tail.substring(tail.length() - 1);
                for (int i = 0; i < shelfItems.size(); i++) {
                    ShelfTailModel.Item item = shelfItems.get(i);
                    if(item!=null){
                        if(item.getTailNumberList()!=null){
                            List<String> tailNumberList = item.getTailNumberList();
                            for (String no : tailNumberList) {
                                // The first item in list order whose tail list contains the key
                                // wins.
                                if(no.equals(orderTail)){
                                    String shelfName = item.getShelfNo() + "区";
                                    XNLog.i(TAG,"getShelf 分区:"+shelfName);
                                    return shelfName;
                                }
                            }
                        }
                    }
                }
                 }
        }else{
            XNLog.i(TAG, "getShelf not match");
        }
        return null;
    }

    public String getSwitchValue(){
        return switchValue;
    }
    public boolean hasCachedItems(String deliveryId){
        if(TextUtils.isEmpty(deliveryId)||itemCache==null){
            return false;
        }
        // A key stored with a null list, as after a failed fetch, still counts as cached here. The
        // size check below runs only for keys that containsKey reports absent.
        if(itemCache.containsKey(deliveryId)){
            return true;
        }
        List<ShelfTailModel.Item> items = itemCache.get(deliveryId);
        return (items!=null&&items.size()!=0);
    }
    public String getShelfFromCache(String deliveryOrgId, String tail) {
        // Unlike getShelfByTail, an empty tail returns null here instead of falling back to a
        // placeholder.
        if(TextUtils.isEmpty(deliveryOrgId) || TextUtils.isEmpty(tail)|| itemCache==null)return null;

        if(!shelfEnabled){
            return null;
        }
        List<ShelfTailModel.Item> itemList = itemCache.get(deliveryOrgId);
        if(itemList==null||itemList.size()==0)return null;

        // Same last-character rule as getShelfByTail: "7731" matches an item whose tail list holds
        // "1".
        String orderTail  = tail.substring(tail.length()-1);
        for(int i=0;i< itemList.size(); i++){
            ShelfTailModel.Item item = itemList.get(i);
            if(item!=null){
                if(item.getTailNumberList()!=null){
                    List<String> tailNumberList = item.getTailNumberList();
                    for (String no : tailNumberList) {
                        if(no.equals(orderTail)){
                            return  item.getShelfNo() + "区";
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Every outcome caches under shelfId. Success stores the returned list; an unsuccessful
     * response, missing data or an error stores null, which also replaces shelfItems with null.
     */
    public static void requestShelfConfig(final String shelfId){

        if(TextUtils.isEmpty(shelfId))return;
        OperateData.queryShelfData(shelfId).subscribe(new NetworkObserver<BaseResponse<ShelfTailModel>>() {
            @Override
            public void handleNext(BaseResponse<ShelfTailModel> response) {
                if(response!=null && response.isSuccess()){
                    ShelfTailModel resp = response.getData();
                    if(resp!=null){
                        //缓存秩序册
                        ShelfTailManager.getInstance().cacheItems(shelfId, resp.getList());
                    }else{
                        ShelfTailManager.getInstance().cacheItems(shelfId, null);
                    }
                }else{
                    ShelfTailManager.getInstance().cacheItems(shelfId, null);
                }
            }

            @Override
            public void handleError(Throwable e) {
                ShelfTailManager.getInstance().cacheItems(shelfId, null);
            }
        });
    }

    public static void queryIotConfigSwitch(String deliveryOrgId, final String switchKey, final IOTConfigCallBack  callBack){
        if(TextUtils.isEmpty(deliveryOrgId))return;
        OperateData.queryIotSwitch(switchKey,deliveryOrgId).subscribe(new NetworkObserver<BaseResponse<IotSwitchConfigModel>>() {
            @Override
            public void handleNext(BaseResponse<IotSwitchConfigModel> response) {
                IotSwitchConfigModel iotSwitch = null;
                if(response!=null && response.isSuccess()){
                    if(response.getData()!=null){
                        iotSwitch = response.getData();
                    }
                }
                // Only this key updates shared state; other keys just pass the parsed model to the
                // callback.
                if ("shelfModelSwitch".equals(switchKey)) {
                    // Value "3" with the voice preference on gives true. Value "3" with it off
                    // gives false, though switchValue still becomes "3".
                    shelfEnabled = iotSwitch != null && TextUtils.equals(iotSwitch.getValue(),"3")&&BizPrefUtils.isShelfVoicePlay();
                    if(iotSwitch!=null) {
                        switchValue = iotSwitch.getValue();
                    }
                }
                // onSuccess also runs when the response failed or carried no data, and then
                // receives null.
                if (callBack != null) {
                    callBack.onSuccess(iotSwitch);
                }
            }

            @Override
            public void handleError(Throwable e) {
                XNLog.i(TAG,"接口:"+switchKey+"请求失败");
                // An error disables the cached lookup but leaves switchValue and the cached lists
                // as they were.
                shelfEnabled = false;
                if (callBack != null) {
                    callBack.onFailure();
                }
            }
        });
    }

    public void reset() {
        shelfEnabled = false;
        // Clears in place the list last passed to cacheItems; the keyed map is then emptied as
        // well.
        if(shelfItems!=null)shelfItems.clear();
        if(itemCache!=null){
            itemCache.clear();
        }
    }

    /**
     * pathType 2 and 1 override the shelf name with fixed labels. Any other value returns
     * shelfName unchanged, including null.
     */
    public String getAreaName(String shelfName, int pathType) {
        if(pathType == 2){
            return "文件区";
        }
        if(pathType == 1){
            return "大件区";
        }
        return shelfName;
    }


    /**
     * onFailure has an empty default, so implementers need only onSuccess; it runs only on a
     * request error.
     */
    public interface IOTConfigCallBack {
        void onSuccess(IotSwitchConfigModel shelfSwitch);
        default void onFailure(){

        }
    }
}
