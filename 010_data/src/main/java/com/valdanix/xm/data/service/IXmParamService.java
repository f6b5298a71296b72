/*
 * Declares adding, looking up by device id, updating and combined add-or-update of XmParamDto
 * parameter sets.
 */
package com.valdanix.xm.data.service;

import com.valdanix.xm.data.dto.XmParamDto;

public interface IXmParamService {
	
	
	public void add(XmParamDto param);
	
	public XmParamDto getByDeviceId(String deviceId);
	
	public void update(XmParamDto param);
	
	public void addOrUpdate(XmParamDto param);

}
