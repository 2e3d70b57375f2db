/*
 * Servlet container startup hook that only logs a banner line and ignores both the handled-types
 * set and the ServletContext. The container calls it only through the services registration
 * described below.
 */
package com.taltevik.web.jcloudserver.config;

import java.util.Set;

import javax.servlet.ServletContainerInitializer;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * web 容器在启动的时候
 * 会扫描每个jar包下的META-INF/services/javax.servlet.ServletContainerInitializer文件，
 * 其中列出的类必须实现javax.servlet.ServletContainerInitializer接口
 */
public class ContainerInitializer implements ServletContainerInitializer {
    private static final Logger log = LoggerFactory.getLogger(ContainerInitializer.class);

    @Override
    public void onStartup(Set<Class<?>> set, ServletContext sc) throws ServletException {
        // The set argument is null here, since the class declares no @HandlesTypes.
        log.info("-------------------------------------------------------ContainerInitializer...........");

    }
}
