/*
 * Builds the infrastructure beans from Spring Boot's bound properties. The data source comes from
 * spring.datasource and the Redisson client from the Redis host and port. Three initializer
 * methods all return jInitializer, each guarded by its own Condition class. The startup test
 * injects jInitializer by type, so exactly one condition must match at runtime; if two matched,
 * that lookup would fail as ambiguous.
 */
package com.taltevik.web.jcloudserver.config;

import javax.sql.DataSource;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

/**
 * 数据源、Redisson、MyBatis 拦截器和当前操作系统的 jInitializer
 */
@Configuration
public class ServerConfig {

    @Bean
    public DataSource dataSourceDev(DataSourceProperties properties) {
        // initializeDataSourceBuilder carries over the url, driver, username and password from
        // DataSourceProperties. StartupTest looks this bean up by its method name, dataSourceDev.
        return properties.initializeDataSourceBuilder().build();
    }

    @Bean
    public RedissonClient redissonClient(RedisProperties redis) {
        Config config = new Config();
        config.useSingleServer().setAddress("redis://" + redis.getHost() + ":" + redis.getPort());
        return Redisson.create(config);
    }

    @Bean
    public MybatisGenericFinder mybatisGenericFinder() {
        return new MybatisGenericFinder();
    }

    @Bean
    @Conditional(LinuxServer.class)
    public jInitializer linuxInitializer() {
        return new LinuxInitializer();
    }

    @Bean
    @Conditional(MacServer.class)
    public jInitializer macInitializer() {
        return new MacInitializer();
    }

    @Bean
    @Conditional(WindowsServer.class)
    public jInitializer windowsInitializer() {
        return new WindowsInitializer();
    }
}
