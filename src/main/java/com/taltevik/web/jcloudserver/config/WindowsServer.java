/*
 * Spring Condition that matches when the os.name property contains "Windows", and logs that value
 * on each evaluation. The test is case-sensitive, so for example "Windows 10" matches.
 */
package com.taltevik.web.jcloudserver.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class WindowsServer implements Condition {
    private static final Logger log = LoggerFactory.getLogger(WindowsServer.class);

    @Override
    public boolean matches(ConditionContext cc, AnnotatedTypeMetadata atm) {
        Environment environment = cc.getEnvironment();
        String osName = environment.getProperty("os.name");
        log.info("OS is:" + osName);
        if (osName.contains("Windows"))
            return true;
        return false;
    }
}
