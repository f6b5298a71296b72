/*
 * Spring configuration that takes one ZooKeeper connection string from properties, uses it after
 * startup to obtain device-management, message-publishing and staff-data service clients, and
 * hands them out through plain getters.
 */
package com.valdanix.xm.data.config;

import com.valdanix.dms.DMS;
import com.valdanix.dms.IDeviceManageService;
import com.valdanix.mps.MPS;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.staff.StaffService;
import com.valdanix.staff.data.service.IStaffDataService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class XmConfig {
    /**
     * The same connection string is passed to all three service lookups in init.
     */
    @Value("${zookeeper.connectString}")
    private String zkConnectString;

    private IDeviceManageService dms;
    private IMsgPubService mps;
    private IStaffDataService staffDataService;

    /**
     * Runs after field injection, so zkConnectString is already set; the getters return null until
     * this has run.
     */
    @PostConstruct
    public void init(){
        dms = DMS.getService(zkConnectString);
        mps = MPS.getService(zkConnectString);
        staffDataService = StaffService.getService(zkConnectString);
    }

    public IDeviceManageService getDms() {
        return dms;
    }

    public IMsgPubService getMps() {
        return mps;
    }

    public IStaffDataService getStaffDataService() {
        return staffDataService;
    }
}
