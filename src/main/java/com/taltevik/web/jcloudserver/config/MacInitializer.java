/*
 * jInitializer implementation with an empty doInitialize, so calling it has no effect.
 */
package com.taltevik.web.jcloudserver.config;

public class MacInitializer implements jInitializer {
    @Override
    public void doInitialize() {

    }
}
