/*
 * Puts the injected LoginInterceptor in front of every request under /taltevik/, so those calls
 * are checked before their controllers run. Paths such as /developer/login are not matched and
 * skip it.
 */
package com.taltevik.web.jcloudserver.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Autowired
    private LoginInterceptor loginInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(loginInterceptor).addPathPatterns("/taltevik/**");
    }
}
