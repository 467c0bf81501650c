/*
 * Shared string and byte constants, held as interface fields so any class can use them without
 * building an object. Most are dotted property keys, default brand or model strings, or model
 * codes paired by name with a short display code. DeviceGuardManager passes ROM_CODE_KEY to
 * DeviceUtil.get to fill the DTO's ROM type.
 */
package com.milavan.wireless.cndevice.etc;

public interface LibraryContants {
	/**
	 * 厂商大类品牌
	 */
	String RO_PRODUCT_DEVICE_KEY = "ro.product.device";
	/**
	 * 厂商品牌的型号（如华为荣耀4x）
	 */
	String RO_PRODUCT_NAME_KEY = "ro.build.product";
	
	/**
	 * cac手机固件分类特征键值。键值为title
	 */
	String ROM_CODE_KEY = "persist.milavan.rom.code";
	
	/**
	 * 设备系统信息
	 */
	String DEVIE_SYSTEM_BASEBAND_KEY = "gsm.version.baseband";
	
	/**
	 * 默认的数据存储文件名
	 */
	String DEFAULT_DATA_FILENAME = ".data";
	
	/**
	 * 默认的品牌-------下划线隔开。。。具体见ro.product.device
	 */
	String DEFAULT_DEVICE_BRAND_KEY = "alps";
	
	/**
	 * 默认型号 
	 */
	String DEFAULT_DEVICE_MODEL_KEY = "android";
	
	/**
	 * 默认的品牌带UBX标签的字符-----只作为上一个字段的最后一个字符
	 */
	String BRANDUBXTAG_A_TAG = "qcom";
	
	/**
	 * 默认的品牌带UBX标签的字符-----只作为ro.product.device第一个字符
	 */
	String BRANDUBXTAG_B_TAG = "UBX";

	byte START = 7;

	byte END = 14;
	
	String RESPONE = "extra.mdm.respone";
	
	/**
	 * Interface fields are public, static and final even without the modifiers, so writing them
	 * out here changes nothing compared with the constants above.
	 */
	public static final String IDATA_DEVICE_MODEL_KEY = "persist.idata.device.code";
	
	public static final String IDATA_DEVICE_CODE_KEY = "persist.idata.app.code";
	
	/**
	 * Each IDATA_MODEL_X_KEY below has a matching IDATA_MODEL_X_VALUE further down. For example,
	 * the key "A65V100" pairs with the value "65". The two lists follow different orders, so match
	 * them by name and not by position.
	 */
	public static final String IDATA_MODEL_A65V100_KEY = "A65V100";
	
	public static final String IDATA_MODEL_KBA2KV100_KEY = "KBA2KV100";
	
	public static final String IDATA_MODEL_BW189V100_KEY = "BW189V100";
	
	public static final String IDATA_MODEL_YFA7V100_KEY = "YFA7V100";
	
	public static final String IDATA_MODEL_KB172V100_KEY = "KB172V100";
	
	public static final String IDATA_MODEL_KB2A3V100_KEY = "KB2A3V100";
	
	public static final String IDATA_MODEL_KB2A5V100_KEY = "KB2A5V100";
	
	public static final String IDATA_MODEL_KB188V100_KEY = "KB188V100";
	
	public static final String IDATA_MODEL_95VR2V100_KEY = "95VR2V100";
	
	/**
	 * No _VALUE constant pairs with this one. The "95VV5" in its name is the same text as
	 * IDATA_MODEL_KB172V100_VALUE.
	 */
	public static final String DEFAULT_IDATA_DEVICE_95VV5_KEY = "gioneely72_cwet_kk";
	
	public static final String IDATA_MODEL_SF186V100_KEY = "SF186V100";
	
	public static final String IDATA_MODEL_ZNHA6V100_KEY = "ZNHA6V100";
	
	
	public static final String IDATA_MODEL_A5VR2V100_KEY = "A5VR2V100";
	
	public static final String IDATA_MODEL_KB3A5V100_KEY = "KB3A5V100";
	
	public static final String IDATA_MODEL_ZH188V100_KEY = "ZH188V100";
	
	
	/**
	 * All fourteen values differ from each other, so a value identifies one model key. Keep this
	 * true when adding entries.
	 */
	public static final String IDATA_MODEL_A65V100_VALUE = "65";
	
	public static final String IDATA_MODEL_KBA2KV100_VALUE = "95V4G";
	
	public static final String IDATA_MODEL_ZH188V100_VALUE = "95";
	
	public static final String IDATA_MODEL_BW189V100_VALUE = "95E";
	
	public static final String IDATA_MODEL_YFA7V100_VALUE = "70V1";
	
	public static final String IDATA_MODEL_KB172V100_VALUE = "95VV5";
	
	public static final String IDATA_MODEL_KB2A3V100_VALUE = "95WV5";
	
	public static final String IDATA_MODEL_KB2A5V100_VALUE = "50";
	
	public static final String IDATA_MODEL_KB188V100_VALUE = "95W";
	
	public static final String IDATA_MODEL_95VR2V100_VALUE = "95WV6";
	
	public static final String IDATA_MODEL_SF186V100_VALUE = "70";
	
	public static final String IDATA_MODEL_ZNHA6V100_VALUE = "60";
	
	public static final String IDATA_MODEL_A5VR2V100_VALUE = "50V2";
	
	public static final String IDATA_MODEL_KB3A5V100_VALUE = "50V1";


}
