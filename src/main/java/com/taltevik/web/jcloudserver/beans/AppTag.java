/*
 * An empty Spring component with no members; scanning registers it as a bean.
 */
package com.taltevik.web.jcloudserver.beans;

import org.springframework.stereotype.Component;

@Component
public class AppTag {
}
