/*
 * Spring Condition that matches when the os.name property contains "Linux", and logs that value
 * each time it is evaluated.
 */
package com.taltevik.web.jcloudserver.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class LinuxServer implements Condition {
    private static final Logger log = LoggerFactory.getLogger(LinuxServer.class);

    @Override
    public boolean matches(ConditionContext cc, AnnotatedTypeMetadata atm) {
        Environment environment = cc.getEnvironment();
        String osName = environment.getProperty("os.name");
        log.info("OS is:" + osName);
        // The test is a case-sensitive substring check, so "Linux" matches but "linux" would not.
        if (osName.contains("Linux"))
            return true;
        return false;
    }
}
