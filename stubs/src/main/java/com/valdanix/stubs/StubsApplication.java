/*
 * Stand-ins for the outside services that the XM data service calls (DMS, staff data, staff LBS,
 * weather), in one app beside a real Eureka server.
 */
package com.valdanix.stubs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;

@SpringBootApplication
@EnableEurekaServer
public class StubsApplication {

	public static void main(String[] args) {
		SpringApplication.run(StubsApplication.class, args);
	}
}
