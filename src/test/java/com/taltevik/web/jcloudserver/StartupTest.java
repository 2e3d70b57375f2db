/*
 * Starts the application directly through SpringApplication on a free port instead of the Spring
 * test runner, so the captured console covers the whole startup. It expects the Linux initializer,
 * so it passes only on a Linux host.
 */
package com.taltevik.web.jcloudserver;

import static org.assertj.core.api.Assertions.assertThat;

import com.taltevik.web.jcloudserver.config.LinuxInitializer;
import com.taltevik.web.jcloudserver.config.jInitializer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;

@ExtendWith(OutputCaptureExtension.class)
class StartupTest {

    @Test
    void startsCleanAndRunsTheListenerWithTheInitializerOfThisOs(CapturedOutput output) {
        // try-with-resources closes the context, so the output is checked after a complete run and
        // the port is released.
        try (ConfigurableApplicationContext context =
                     SpringApplication.run(TalteVikServerApplication.class, "--server.port=0")) {
            assertThat(context.getBean(jInitializer.class)).isInstanceOf(LinuxInitializer.class);
            assertThat(context.containsBean("dataSourceDev")).isTrue();
        }
        assertThat(output).contains("OS is:Linux", "spring初始化完毕", "=====>homeController")
                .doesNotContain(" ERROR ");
    }
}
