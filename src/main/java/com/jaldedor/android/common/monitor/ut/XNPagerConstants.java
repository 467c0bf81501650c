/*
 * Holds string constants used as page names, event names and parameter keys, grouped by module:
 * main screen, parcel management and scan reporting. Values mix plain page labels with
 * Page_-prefixed identifiers. Nothing here is computed, so editing a value changes the string that
 * every user of that constant gets.
 */
package com.jaldedor.android.common.monitor.ut;

public class XNPagerConstants {
	
	/** 各模块页面 **/
	public static final String XN_PAGE_MAIN = "首页";
	public static final String XN_PAGE_COLLECT_SCAN = "Page_Collect";
	public static final String XN_PAGE_SEARCH = "搜索";
	/**
	 * PAGE_MAIN_SEARCH_CLICK and PAGE_PARCEL_SEARCH_CLICK hold the same string, so the click name
	 * alone does not tell the main-screen and parcel searches apart.
	 */
	public static final String XN_PAGE_PARCEL = "Page_ParcelManager";
	//派件控制台
	public static final String XN_PAGE_PIE_SCAN = "Page_PieScan";
	//短信平台
	public static final String XN_PAGE_SMS_PLATFORM = "Page_smsPlatform";
	
	/****************主界面点击事件统计***************************/
	/*搜索点击*/
	public static final String PAGE_MAIN_SEARCH_CLICK = "Search_click";
	
	/*主界面广告点击*/
	public static final String PAGE_MAIN_AD_CLICK = "ad_click";
	
	/*主界面menu点击*/
	public static final String EVENT_MAIN_MENU_CLICK = "Menu_click";
	/*菜单名称*/
	public static final String MAIN_MENU_NAME_PARAMS = "main_menu_name";
	
	/*主界面扫描点击*/
	public static final String EVENT_MAIN_SCANCODE_CLICK = "ScanCode_click";
	
	/*搜索入口来源*/
	public static final String PAGE_SEARCH_COME_FROM_PARAMS = "come_from";
	
	/****************主界面点击事件统计***************************/
	
	
	/****************包裹管理状态***************************/
	//包裹管理搜索点击
	public static final String PAGE_PARCEL_SEARCH_CLICK = "Search_click";
	//实操触发事件
	public static final String EVENT_PRACTICAL_OPERATION = "PracticalOperation";
	//短信支付成功事件
	public static final String EVENT_SMS_PAY_SUCCESS = "smsPaySuccess";
	//录单率
	public static final String WAYBILL_INPUT_RATE = "waybillInputRate";
	//改单率
	public static final String WAYBILL_UPDATE_RATE = "waybillUpdateRate";
	//删单率
	public static final String WAYBILL_DELETE_RATE = "waybillDeleteRate";
	//录音率
	public static final String WAYBILL_VOICE_RECORD_RATE = "waybillVoiceRecordRate";
	/****************包裹管理状态***************************/
	

	/****************扫码上报埋点参数**************************/
	
	public static final String EVENT_SCAN_DECODE_BARCODE = "DecodeBarcode";
	/**
	 * These keys are grouped with EVENT_SCAN_DECODE_BARCODE: time cost, waybill number and phone
	 * number.
	 */
	public static final String SCAN_COST_TIME_PARAMS = "ScanCostTime";
	public static final String SCAN_DECODE_WAYBILL_NO = "waybillNo";
	public static final String SCAN_DECODE_CELLPHONE_NUM = "cellphoneNum";
	
	/**
	 * This is the OCR counterpart of the barcode event, with its own time-cost key.
	 */
	public static final String EVENT_OCR_DECODE_MOBILE = "OCRDecodeMobile";
	public static final String SCAN_OCR_COST_TIME_PARAMS = "OCRCostTime";
	
	/********************************************************************************/
	
}
