/*
 * Stand-ins for the outside services that the XM data service calls (DMS, staff data, staff LBS,
 * weather), in one app beside a real Eureka server.
 */
package com.valdanix.stubs;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;
import org.springframework.core.io.ClassPathResource;

@SpringBootApplication
@EnableEurekaServer
public class StubsApplication {

	public static void main(String[] args) {
		SpringApplication.run(StubsApplication.class, args);
	}

	/**
	 * The rows of a small CSV table on the classpath, its header line left out.
	 */
	static List<List<String>> readTable(String name) throws IOException {
		List<List<String>> rows = Lists.newArrayList();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new ClassPathResource(name).getInputStream(), StandardCharsets.UTF_8))) {
			reader.readLine();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				rows.add(Splitter.on(',').trimResults().splitToList(line));
			}
		}
		return rows;
	}
}
