package com.valdanix.staff.lbs.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The staff LBS service, which locates base stations and wifi access points.
 */
@FeignClient(name = "staff-lbs", url = "${staff.lbs.url}")
public interface IStaffLbsFeignClient {

	/**
	 * The position of the stations and wifi in a message, as ret {"lng": .., "lat": ..}.
	 */
	@PostMapping("/staff/lbs/getLonLatOfLbsWifi")
	Result<?> getLonLatOfLbsWifi(@RequestBody DeviceMsg msg);
}
