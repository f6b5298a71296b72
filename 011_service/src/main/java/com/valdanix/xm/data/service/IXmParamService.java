package com.valdanix.xm.data.service;

import com.valdanix.xm.data.dto.XmParamDto;
import com.valdanix.xm.data.dto.XmParamResDto;

/**
 * Every method except addOrUpdate takes the target device as a separate ukId argument, alongside
 * the parameter dto or message text.
 */
public interface IXmParamService {
	
	
	/**
	 * 新增配置参数
	 * @param param
	 */
	void add(XmParamDto param, String ukId);
	
	/**
	 * 根据设备id查询相关的配置参数
	 * @param ukId
	 * @return
	 */
	XmParamResDto getByDeviceId(String ukId);
	
	
	/**
	 * 修改配置参数
	 * @param param
	 */
	void update(XmParamDto param, String ukId);
	
	/**
	 * 新增或修改设备配置
	 * @param param
	 */
	void addOrUpdate(XmParamDto param);
	
	
	/**
	 * 发送配置信息
	 * @param ukId
	 * @param msg
	 */
	void sendPeiqiMsg(String ukId, String msg);
	
	
	/**
	 * 查询配置信息
	 * @param ukId
	 * @param msg
	 */
	void sendFindPeiqiMsg(String ukId, String msg);
}
