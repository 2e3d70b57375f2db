/*
 * Immutable holder set once through the constructor. Name and value can be read back, while the
 * column type has no getter and is reachable only inside this class.
 */
package com.taltevik.web.jcloudserver.utils;

import com.dalvarel.IProtocol.sql.annotation.UniversalDBColumType;

/**
 * 一个字段的名称、提交的值和数据类型
 */
public class CallBackModel {
    private final String attributeName;
    private final String value;
    private final UniversalDBColumType type;

    public CallBackModel(String attributeName, String value, UniversalDBColumType type) {
        this.attributeName = attributeName;
        this.value = value;
        this.type = type;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getValue() {
        return value;
    }
}
