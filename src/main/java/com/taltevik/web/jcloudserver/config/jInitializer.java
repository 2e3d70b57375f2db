/*
 * Single startup hook that SpringContainerListener calls when a bean implements it.
 */
package com.taltevik.web.jcloudserver.config;

public interface jInitializer {

    void doInitialize();
}
