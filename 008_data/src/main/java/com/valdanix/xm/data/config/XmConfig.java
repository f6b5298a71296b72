/*
 * Supplies clients for the device management, staff data and staff location services, each built
 * by a static factory from the injected ZooKeeper connection string. The getters carry no bean
 * annotation, so callers invoke them directly on this config each time they need a client.
 */
package com.valdanix.xm.data.config;

import com.valdanix.dms.DMS;
import com.valdanix.dms.IDeviceManageService;
import com.valdanix.staff.StaffLbsService;
import com.valdanix.staff.StaffService;
import com.valdanix.staff.data.service.IStaffDataService;
import com.valdanix.staff.data.service.IStaffLbsService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class XmConfig {

    /**
     * The placeholder has no default, unlike the xm.* values, so the property must be supplied.
     */
    @Value("${zookeeper.connectString}")
    private String zkConnectString;

    public IDeviceManageService getDms(){
        IDeviceManageService dmsService = DMS.getService(zkConnectString);
        return dmsService;
    }

    public IStaffDataService getStaffDataService(){
        return StaffService.getService(zkConnectString);
    }

    public IStaffLbsService getStaffLbsService(){
        return StaffLbsService.getStaffLbsService(zkConnectString);
    }
}
