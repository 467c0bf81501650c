/*
 * Fixed string values for the four fields of GetAIUrlRequest, grouped by the prefix before the
 * underscore in each name: scenario, bizName, source and entranceType.
 */
package com.jaldedor.android.common.ai;

public class GetAIUrlConstants {
    /**
     * Value for setScenario.
     */
    public static final String scenario_BROOK_BIRD = "BROOK_BIRD";

    /**
     * Value for setBizName.
     */
    public static final String bizName_ASSISTANT_SERVICE = "ASSISTANT_SERVICE";


    /**
     * Values for setSource; each value is the same string as the part of the name after the
     * prefix.
     */
    public static final String source_xnIndexDeliveryAndSignDeliveryCustomerService = "xnIndexDeliveryAndSignDeliveryCustomerService";
    public static final String source_xnIndexInAndOutInventoryCustomerService = "xnIndexInAndOutInventoryCustomerService";
    public static final String source_xnIndexSendPackageCustomerService = "xnIndexSendPackageCustomerService";
    public static final String source_xnIndexServiceWorkOrderCustomerService = "xnIndexServiceWorkOrderCustomerService";
    public static final String source_xnMyEquipmentCenterCustomerService = "xnMyEquipmentCenterCustomerService";
    public static final String source_xnMyMaterialMallCustomerService = "xnMyMaterialMallCustomerService";
    public static final String source_xnMyOnlineService = "xnMyOnlineService";
    public static final String source_xnMySuspendedBall = "xnMySuspendedBall";
    public static final String source_xnGrowthCenterOnlineService = "xnGrowthCenterOnlineService";

    /**
     * Values for setEntranceType.
     */
    public static final String entranceType_DEVICE_CENTER_OR_MATERIAL_SHOP = "DEVICE_CENTER_OR_MATERIAL_SHOP";
    public static final String entranceType_ONLINE_CUSTOMER_SERVICE = "ONLINE_CUSTOMER_SERVICE";

    /**
     * The value drops one HOME_PAGE from the name, so callers get HOME_PAGE_MAIL.
     */
    public static final String entranceType_HOME_PAGE_HOME_PAGE_MAIL = "HOME_PAGE_MAIL";
    public static final String entranceType_HOME_PAGE_SERVICE_TICKET = "HOME_PAGE_SERVICE_TICKET";
    public static final String entranceType_HOME_PAGE_NOTIFICATION_CENTER = "HOME_PAGE_NOTIFICATION_CENTER";
}
