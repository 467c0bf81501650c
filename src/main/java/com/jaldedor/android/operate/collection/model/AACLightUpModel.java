/*
 * Holds a light-up result as public fields on BaseModel: a color string, three package counts and
 * a lighting time.
 */
package com.jaldedor.android.operate.collection.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class AACLightUpModel extends BaseModel {
    /**
     * 亮灯颜色
     */
    public String lightColor;
    /**
     * 总包数
     */
    public int totalPkg;
    /**
     * 亮灯包数
     */
    public int lightPkg;
    /**
     * 正常包数
     */
    public int normalPkg;
    /**
     * 亮灯时间
     */
    public int lightingTime;

}
