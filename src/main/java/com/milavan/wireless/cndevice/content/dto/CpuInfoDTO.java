package com.milavan.wireless.cndevice.content.dto;

import java.io.Serializable;

/**
 * Serializable bean for CPU details. Core count and clock rates are kept as strings, so nothing
 * here parses or checks them, and each field is null until set.
 */
public class CpuInfoDTO implements Serializable{
	/**
	 * Keep this value fixed. Changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -2599988457446664010L;
	
	private String cpuModel;
	
	private String cpuFramework;
	
	private String cpuCores;
	
	private String cpuMaxRate;
	
	private String cpuMinRate;

	/**
	 * @return the cpuModel
	 */
	public String getCpuModel() {
		return cpuModel;
	}

	/**
	 * @param cpuModel the cpuModel to set
	 */
	public void setCpuModel(String cpuModel) {
		this.cpuModel = cpuModel;
	}

	/**
	 * @return the cpuFramework
	 */
	public String getCpuFramework() {
		return cpuFramework;
	}

	/**
	 * @param cpuFramework the cpuFramework to set
	 */
	public void setCpuFramework(String cpuFramework) {
		this.cpuFramework = cpuFramework;
	}

	/**
	 * @return the cpuMaxRate
	 */
	public String getCpuMaxRate() {
		return cpuMaxRate;
	}

	/**
	 * @param cpuMaxRate the cpuMaxRate to set
	 */
	public void setCpuMaxRate(String cpuMaxRate) {
		this.cpuMaxRate = cpuMaxRate;
	}

	/**
	 * @return the cpuCores
	 */
	public String getCpuCores() {
		return cpuCores;
	}

	/**
	 * @param cpuCores the cpuCores to set
	 */
	public void setCpuCores(String cpuCores) {
		this.cpuCores = cpuCores;
	}

	/**
	 * @return the cpuMinRate
	 */
	public String getCpuMinRate() {
		return cpuMinRate;
	}

	/**
	 * @param cpuMinRate the cpuMinRate to set
	 */
	public void setCpuMinRate(String cpuMinRate) {
		this.cpuMinRate = cpuMinRate;
	}
	
	

}
