package com.valdanix.staff.data.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The staff data service.
 */
@FeignClient(name = "staff-data", url = "${staff.data.url}")
public interface IStaffDataFeignClient {

	/**
	 * The position in a GPS message, as ret {"lng": .., "lat": ..}.
	 */
	@PostMapping("/staff/data/getLonLatOfGps")
	Result<?> getLonLatOfGps(@RequestBody DeviceMsg msg);
}
