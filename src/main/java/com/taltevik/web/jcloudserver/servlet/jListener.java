/*
 * Both callbacks ignore the event and only write a fixed log line, so the listener changes nothing
 * at startup or shutdown; the container calls contextInitialized before serving requests and
 * contextDestroyed when the context stops.
 */
package com.taltevik.web.jcloudserver.servlet;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监听器:
 *  标注@WebListener, 实现ServletContextListener, 记录ServletContext的初始化和销毁
 */
@WebListener
public class jListener implements ServletContextListener {

    private static final Logger log = LoggerFactory.getLogger(jListener.class);

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        log.info("jListener.contextDestroyed...............");
    }

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        log.info("jListener.contextInitialized...............");
    }
}
