/*
 * Starts the Spring Boot service, scanning components and entities in both com.ai.bss and
 * com.ai.abc but JPA repositories only in com.ai.bss, and enables @Async method execution.
 */
package com.ai.bss.position;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.scheduling.annotation.EnableAsync;

@EnableJpaRepositories(basePackages = "com.ai.bss")
@EntityScan(basePackages = {"com.ai.bss", "com.ai.abc"})
@ComponentScan(basePackages = {"com.ai.bss", "com.ai.abc"})
@EnableAsync
@SpringBootApplication
public class PositionApp {
    public static void main(String[] args) throws Exception {
        SpringApplication.run(PositionApp.class, args);
    }
}
