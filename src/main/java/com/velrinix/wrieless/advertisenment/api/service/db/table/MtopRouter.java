package com.velrinix.wrieless.advertisenment.api.service.db.table;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

/**
 * 广告位/场景到mtop接口的路由，一个参数ID一行
 */
@Table(name = "mtopRouter")
public class MtopRouter {
    public @Id
    long id;

    public @Property
    long parameterId;

    public @Property
    int parameterIdType;

    public @Property
    String mtopApiName;

    public @Property
    String mtopApiVersion;
}
