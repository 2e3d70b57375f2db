/*
 * Lists three operating system families: Windows, Linux and macOS.
 */
package com.taltevik.web.jcloudserver.config;

public enum Platform {

    WINDOWS,LINUX,MACOS;

}
