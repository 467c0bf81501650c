/*
 * Sends network error events to the log service and keeps one pending error, across restarts, in a
 * SharedPrefUtil entry. saveNetworkError stores the first error as JSON with today's date.
 * reportNetWorkSuccess later reads that entry, reports it as solved when the date is today and
 * unsolved otherwise, and then clears it. reportToastShow and reportToastClick send one-off events
 * carrying the error type, while needReportSuccess tracks whether the entry is non-empty.
 */
package com.jaldedor.android.common.xone.nrm.newwork;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.tlog.XNLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkReportUtil {
    public static transient volatile IpChange $ipChange;

    private static final String toastShowCategory="net_toast_show";
    private static final String toastClickCategory="net_toast_click";
    private static final String diagnoseInfoCategory="net_diagnose_info";
    private static final String dateKey="enter_networkDiagnose_date";

    /**
     * Created on the first getInstance call; the constructor reads the stored entry once to seed
     * needReportSuccess.
     */
    private static NetWorkReportUtil instance;
    private static final String TAG="NetWorkReportUtil";

    //是否有待上报的网络异常记录
    private boolean needReportSuccess =false;

    private NetWorkReportUtil(){
        // An empty stored value means nothing is pending; any non-empty text, even text that fails
        // to parse, sets the flag.
        String lasNetWorkInfo= SharedPrefUtil.instance().getString(dateKey,"");
        if(!TextUtils.isEmpty(lasNetWorkInfo)){
            needReportSuccess=true;
        }
    }
    public static NetWorkReportUtil getInstance(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (NetWorkReportUtil) change.ipc$dispatch("9fb2997", new Object[0]);
        }
        if(instance==null){
            instance= new NetWorkReportUtil();
        }
        return instance;
    }

    public void reportToastShow(String errorType){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, errorType});
            return;
        }
        // A null errorType leaves the key out of detail, since JSONObject.put with a null value
        // removes the mapping.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("errorType",errorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String,String> params=new HashMap<>();
        params.put("category",toastShowCategory);
        params.put("abstract","网络异常浮层展示");
        params.put("detail", jsonObject.toString());
        XNLog.sls(params);
    }
    /**
     * Same shape as reportToastShow, but under the click category.
     */
    public void reportToastClick(String errorType){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, errorType});
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("errorType",errorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String,String> params=new HashMap<>();
        params.put("category",toastClickCategory);
        params.put("abstract","网络异常浮层点击");
        params.put("detail", jsonObject.toString());
        XNLog.sls(params);
    }

    public boolean isNeedReportSuccess(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("56c6c6c", new Object[]{this});
        }
        return needReportSuccess;
    }

    /**
     * Keeps only the first error. When an entry already exists, the call changes nothing, so the
     * stored date and type stay those of the earliest unreported error.
     */
    public void saveNetworkError(String errorType){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88097eb4", new Object[]{this, errorType});
            return;
        }
        Date date = new Date();
        // Uses the device's default time zone and locale, as reportNetWorkSuccess does, so both
        // agree on which day is today.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = format.format(date);
        String lasNetWorkInfo= SharedPrefUtil.instance().getString(dateKey,"");
        if(TextUtils.isEmpty(lasNetWorkInfo)){
            needReportSuccess=true;
            NetWorkReportModel networkReportModel=new NetWorkReportModel();
            networkReportModel.setDate(currentDate);
            networkReportModel.setErrorType(errorType);
            Gson gson = new Gson();
            SharedPrefUtil.instance().putString(dateKey,gson.toJson(networkReportModel));
        }
    }


    /**
     * Does nothing when no entry is stored. An entry saved earlier today is reported with isSolve
     * true, while one saved on an earlier day, or with an empty date, is reported with isSolve
     * false. In both cases the entry and the flag are cleared.
     */
    public void reportNetWorkSuccess(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        Date date = new Date();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = format.format(date);
        String lasNetWorkInfo= SharedPrefUtil.instance().getString(dateKey,"");
        XNLog.d(TAG,"reportNetWorkSuccess needReportSuccess:"+needReportSuccess+",lasNetWorkInfo:"+lasNetWorkInfo);
        if(!TextUtils.isEmpty(lasNetWorkInfo)){
            try {
                Gson gson=new Gson();
                // Gson returns null for the text null; then nothing is reported or cleared.
                NetWorkReportModel networkReportModel=gson.fromJson(lasNetWorkInfo,NetWorkReportModel.class);
                if(networkReportModel!=null){
                    if(TextUtils.isEmpty(networkReportModel.getDate())||!networkReportModel.getDate().equals(currentDate)){
                        //日期为空或不是今天时按未解决上报，记录都要清除
                        reportDiagnoseResult(networkReportModel.getErrorType(),false);
                        SharedPrefUtil.instance().putString(dateKey,"");
                        needReportSuccess=false;
                    }else {
                        reportDiagnoseResult(networkReportModel.getErrorType(),true);
                        SharedPrefUtil.instance().putString(dateKey,"");
                        needReportSuccess=false;
                    }
                }
            }catch (Exception e){
                // Malformed JSON is cleared without a report, which lets saveNetworkError store
                // the next error.
                SharedPrefUtil.instance().putString(dateKey,"");
                needReportSuccess=false;
            }
        }
    }

    /**
     * Sends the pending error type and isSolve under the diagnose category; reportNetWorkSuccess
     * is its only caller.
     */
    private void reportDiagnoseResult(String errorType,boolean isSolve){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8123ece2", new Object[]{this, errorType, new Boolean(isSolve)});
            return;
        }

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("errorType",errorType);
            jsonObject.put("isSolve",isSolve);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String,String> params=new HashMap<>();
        params.put("category",diagnoseInfoCategory);
        params.put("abstract","网络检测恢复信息");
        params.put("detail", jsonObject.toString());
        XNLog.sls(params);
    }
}
