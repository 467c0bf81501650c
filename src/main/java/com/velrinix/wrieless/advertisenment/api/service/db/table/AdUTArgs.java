package com.velrinix.wrieless.advertisenment.api.service.db.table;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

/**
 * 待上报的广告曝光/点击埋点参数，上报成功后按id删除
 */
@Table(name = "adUTArgs")
public class AdUTArgs {
    public @Id
    long id;

    public @Property
    String adUtArgs;

    public @Property
    long timestamp;
}
