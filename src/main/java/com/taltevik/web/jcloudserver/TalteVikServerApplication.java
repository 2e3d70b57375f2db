/*
 * Boots the Spring application: main hands this class to SpringApplication.run, and the class
 * annotations switch on servlet component scanning in this package, MyBatis mapper scanning under
 * the mapper package, caching, async methods, scheduling, AspectJ proxies, discovery client
 * registration and annotation-driven transactions.
 */
package com.taltevik.web.jcloudserver;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@ServletComponentScan("com.taltevik.web.jcloudserver")
@MapperScan("com.taltevik.web.jcloudserver.mapper")
@SpringBootApplication
@EnableCaching //开启Cache功能，也可以不要
@EnableAsync
@EnableScheduling
@EnableAspectJAutoProxy
@EnableDiscoveryClient
@EnableTransactionManagement //开启事务
public class TalteVikServerApplication {


    private static final Logger log = LoggerFactory.getLogger(TalteVikServerApplication.class);


    public static void main(String[] args) {
        // Passing args through lets command-line properties override the configuration files.
        SpringApplication.run(TalteVikServerApplication.class, args);

    }


}
