package com.valdanix.dms.ui;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The DMS, which routes commands to the DAS nodes that serve the target devices.
 */
@FeignClient(name = "dms", url = "${dms.url}")
public interface IDmsFeignClient {

	@PostMapping("/dms/sendMsg")
	Result<?> sendMsg(@RequestBody DeviceMsg msg);
}
