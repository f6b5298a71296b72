/*
 * Boots the Spring context across all com.valdanix packages, then takes the XMServer bean from it
 * and starts that server.
 */
package com.valdanix.xm.das;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan({"com.valdanix"})
public class XMDasApplication {

    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(XMDasApplication.class, args);
        // The bean only exists once run has returned a fully built context, so it is fetched
        // afterwards.
        XMServer server = ctx.getBean(XMServer.class);
        server.start();
    }

}
