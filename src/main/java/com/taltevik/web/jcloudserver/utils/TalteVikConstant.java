/*
 * Shared constants: request and JSON key names, error field names, the selected database type, the
 * identifier quoting mark, the charset and a row cap for one query.
 */
package com.taltevik.web.jcloudserver.utils;

public class TalteVikConstant {

    public static final String appID = "appID";
    public static final String tableName = "tableName";

    public static final String error_code = "error_code";
    public static final String error_msg = "error_msg";

    public static final DataBase currentDB = DataBase.MySql; /** 配置数据库类型 */
    public static final String quotation_mark = "";/** 在数据库中判断为关键字的需要用如下包含符包起来，否则 置空  */

    public static final String values_attribute = "values";

    public static final String CHARSET = "UTF-8";

    public static final int maxSize_get = 100; /** 限定单次查询返回的记录数据 */

    /**
     * Since currentDB is static final, the chosen DataBase value is fixed at compile time for
     * every user.
     */
    public enum DataBase {MySql, Oracle}
}
