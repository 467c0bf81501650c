/*
 * Keeps or drops stations by whether they carry a point code, as set through setMode.
 */
package com.jaldedor.android.app.ui.station.filter;

import com.jaldedor.android.common.net.model.StationInfoModel;

/**
 * 0: 仅无点位编码的站点；1: 仅有点位编码的站点；其他: 全部
 */
public class SiteLayerFilter extends AbstractFilter {

    /**
     * Until setMode is called this is 0, so a fresh filter keeps only stations whose point code is
     * null.
     */
    private int mode;


    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean matches(StationInfoModel station) {

        if(mode==0){
            return station.getPointCode()==null;
        }else if(mode==1){
            return station.getPointCode()!=null;
        }
        // Any other mode, for example 2 or -1, lets every station through.
        return true;
    }
}
