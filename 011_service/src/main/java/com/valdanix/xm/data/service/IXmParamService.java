package com.valdanix.xm.data.service;

import com.valdanix.xm.data.dto.XmParamDto;
import com.valdanix.xm.data.dto.XmParamResDto;

/**
 * Every method except addOrUpdate takes the target device as separate arguments: its full device
 * id, or for the PEIQI messages its device type and the id after it.
 */
public interface IXmParamService {
	
	
	/**
	 * 新增配置参数
	 * @param param
	 */
	void add(XmParamDto param, String deviceId);
	
	/**
	 * 根据设备id查询相关的配置参数
	 * @param deviceId
	 * @return
	 */
	XmParamResDto getByDeviceId(String deviceId);
	
	
	/**
	 * 修改配置参数
	 * @param param
	 */
	void update(XmParamDto param, String deviceId);
	
	/**
	 * 新增或修改设备配置
	 * @param param
	 */
	void addOrUpdate(XmParamDto param);
	
	
	/**
	 * 发送配置信息
	 * @param deviceType
	 * @param deviceId
	 */
	void sendPeiqiMsg(String deviceType, String deviceId);
	
	
	/**
	 * 查询配置信息
	 * @param deviceType
	 * @param deviceId
	 */
	void sendFindPeiqiMsg(String deviceType, String deviceId);
}
