/*
 * Exposes two HTTP endpoints under /device/data/xm for per-device parameter sets, backed by
 * IXmParamService. saveParams checks the posted XmParamDto with validateOnSave and calls
 * addOrUpdate only when the check does not return rc 1. getParams checks the id and takes its
 * first five characters as a device type. When that prefix is PEIQI, it asks the service to send a
 * lookup message first. It then returns the stored parameters, or a failure with code 1 when none
 * exist.
 */
package com.valdanix.xm.data.controller;

import com.google.common.base.Strings;
import com.valdanix.dto.Result;
import com.valdanix.xm.data.dto.XmParamDto;
import com.valdanix.xm.data.dto.XmParamResDto;
import com.valdanix.xm.data.service.IXmParamService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/xm")
public class XmDataController {
	private static Logger logger = LoggerFactory.getLogger(XmDataController.class);

	@Autowired
	IXmParamService xmParamService;
	
    @RequestMapping(value = "/saveParams" , method = RequestMethod.POST)
    public Result<?> saveParams(@RequestBody XmParamDto dto) {
    	logger.info("saveParams by dto = {}", dto);
    	Result<?> result = validateOnSave(dto);
    	// Returns as soon as validation gives rc 1, so addOrUpdate is never reached with
    	// incomplete input.
    	if(1==result.getRc()) {
    		return result;
    	}
    	xmParamService.addOrUpdate(dto);
    	return  Result.newSuccess();
    }
    
	private Result<?> validateOnSave(XmParamDto dto) {
   	 	List<String> deviceIds = dto.getDeviceIds(); 
   	 	String timezone = dto.getTimezone(); 
   	 	String cycleOfHeartBeat = dto.getCycleOfHeartBeat(); 
   	 	String cycleOfGpsLocation = dto.getCycleOfGpsLocation(); 
   	 	String cycleOfLbsWifiLocation = dto.getCycleOfLbsWifiLocation(); 
   	 	String cycleOfHeartRate = dto.getCycleOfHeartRate(); 
   	 	
   	 	// Collects every failing check instead of stopping at the first, so one response names all
   	 	// missing fields.
   	 	StringBuffer errMsg = new StringBuffer();
		// The length check on ids runs only when the list is non-empty; an empty list reports only
		// the empty-list message.
		if(deviceIds==null || deviceIds.size()<=0) {
   	 		errMsg.append("设备Id列表不能为空！"); 
   	 	} else if(deviceIds.stream().anyMatch(id -> id.length() < 5)) {
   	 		errMsg.append("设备Id不能少于5位！");
   	 	}
		if(Strings.isNullOrEmpty(timezone)) {
   	 		errMsg.append("时区不能为空！"); 
   	 	}
		if(Strings.isNullOrEmpty(cycleOfHeartBeat)) {
   	 		errMsg.append("心跳周期(秒)不能为空！"); 
   	 	}
		if(Strings.isNullOrEmpty(cycleOfGpsLocation)) {
   	 		errMsg.append("gps定位周期（秒）不能为空！"); 
   	 	}
		if(Strings.isNullOrEmpty(cycleOfLbsWifiLocation)) {
   	 		errMsg.append("lbs+wifi定位周期（秒）不能为空！"); 
   	 	}
		if(Strings.isNullOrEmpty(cycleOfHeartRate)) {
   	 		errMsg.append("心律测试周期（秒）不能为空！"); 
   	 	}
		if(errMsg.length()>0) {
  	 		return Result.newFaild("参数错误："+errMsg.toString());
		}
		return  Result.newSuccess();
	}

	@RequestMapping(value = "/getParams" , method = RequestMethod.GET)
    public Result<?> getByDeviceId(String deviceId) {
		if(Strings.isNullOrEmpty(deviceId)) {
			return Result.newFaild("参数错误：设备Id不能为空！");
		}
		if(deviceId.length() < 5) {
			return Result.newFaild("参数错误：设备Id不能少于5位！");
		}
		// For example "PEIQI123" gives type "PEIQI" and id "123". The five-character minimum
		// checked above keeps both substring calls in range.
		String deviceType = deviceId.substring(0, 5);
		String id = deviceId.substring(5);
		// The match ignores case, so "peiqi" also triggers the message.
		if(deviceType.equalsIgnoreCase("PEIQI")) {
			xmParamService.sendFindPeiqiMsg(deviceType,id);
		}
		
		// Looks up by the whole deviceId, prefix included, not by the split id.
		XmParamResDto dto = xmParamService.getByDeviceId(deviceId);
		if(dto==null) {
			return Result.newFaild(1,"no record found for deviceId["+deviceId+"]" );
		}else {
			return Result.newSuccess(dto);
		}
	}
	
	
}
