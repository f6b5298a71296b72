/*
 * Starts the Spring Boot application for this service and registers it as a Eureka client for
 * service discovery.
 */
package com.valdanix.xm.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;

@EnableEurekaClient
@VortexApplication
public class XmDataApplication {
	
	public static void main(String[] args){ 	
		SpringApplication.run(XmDataApplication.class, args);
	}
}
