/*
 * Holds a configuration tree as public fields: a title and description, printer type mappings,
 * Bluetooth version lists and flags, and PDA model names, each in a nested BaseModel subclass.
 */
package com.jaldedor.android.common.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class IoTOrangeConfigModel extends BaseModel {

	public String title;
	public String desc;
	/**
	 * Each entry pairs an originalType string with a targetType string.
	 */
	public List<ExpandPrinterModel> expandPrinters;
	public String official;
	public Bluetooth  bluetooth;
	public PDADevice pda;


	public static class Bluetooth extends BaseModel{
		public List<Version> hmList;
		public List<Version> ccxList;
		public List<Version> btpList;
		public String key;
		/**
		 * A new Bluetooth instance starts with imagePrintEnable true and the next two flags false.
		 */
		public boolean imagePrintEnable = true;
		public boolean imagePrintAutoSwitch = false;
		public boolean printerDeviceScope = false;
		public List<String> promptModelList;

		/**
		 * One version string with its url, used by all three lists above.
		 */
		public static class Version extends BaseModel{
			public String version;
			public String url;
		}
	}

	public static class ExpandPrinterModel extends BaseModel{
		public String originalType;
		public String targetType;
	}

	public static class PDADevice extends BaseModel {
		public List<String> expandModels;
	}
}
