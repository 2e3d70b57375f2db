/*
 * Runs once the Spring context has started. It calls the optional jInitializer bean if one exists,
 * then logs the dataSourceDev DataSource and every bean definition name. Spring calls
 * setApplicationContext while it creates this bean, before any event is published, so
 * applicationContext is already set when onApplicationEvent reads it.
 */
package com.taltevik.web.jcloudserver.config;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class SpringContainerListener implements ApplicationListener<ApplicationStartedEvent>, ApplicationContextAware {
    private static final Logger log = LoggerFactory.getLogger(SpringContainerListener.class);

    //操作系统
    @Autowired(required = false)
    private jInitializer initializer;
    private ApplicationContext applicationContext;

    /**
     * Selects the bean named dataSourceDev by name, so startup fails if no bean has that name.
     */
    @Autowired
    @Qualifier("dataSourceDev")
    private DataSource dataSource;

    @Override
    public void onApplicationEvent(ApplicationStartedEvent ev) {
        if (initializer != null)
            initializer.doInitialize();
        log.info("spring初始化完毕================================================");
        log.info("dataSource {}", dataSource);

        // Lists definition names only, so beans registered directly as singletons without a
        // definition do not appear.
        String[] beans = applicationContext.getBeanDefinitionNames();
        for (String b : beans) {
            log.info("=====>{}", b);
        }

    }

    @Override
    public void setApplicationContext(ApplicationContext ac) throws BeansException {
        this.applicationContext = ac;
    }
}
