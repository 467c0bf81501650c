/*
 * Counts bottom-sheet expand and collapse events against the state last passed to setExpanded:
 * countExpanded adds only while expanded, and countCollapsed adds only while collapsed.
 * uploadStatistics sends both totals as JSON under eC and cC through XNLog.slsStat and does not
 * reset them, so each upload reports totals for the object's whole life.
 */
package com.jaldedor.android.operate.operate.helper;

import android.util.Log;

import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetStatusStatistics {
    private long expandedCount;
    private long collapsedCount;
    private boolean expanded=false; //false: collapsed

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    //countCollapsed
    public void countCollapsed(){
        if (!expanded){
            collapsedCount++;
        }
    }
    //countExpanded
    public void countExpanded(){
        if (expanded){
            expandedCount++;
        }
    }

    // 将 expandedCount和collapsedCount统计上传
    public void uploadStatistics(){
        Log.e("TAG", "upload: " );
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eC",expandedCount);
            jsonObject.put("cC",collapsedCount);
            XNLog.slsStat("bsInfo","e/c-sheet",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
