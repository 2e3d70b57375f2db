/*
 * Queries MySQL server state: the version, whether a table exists, a table's column layout, and
 * the transaction isolation settings.
 */
package com.taltevik.web.jcloudserver.mapper;

import com.dalvarel.IProtocol.beans.TableFieldStructure;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface DBServerMapper {
    @Select("select version()")
    String getMySQLVersion();

    /**
     * The count is mapped to a boolean, so any matching row gives true. The schema name is a fixed
     * literal, while getTable uses the current database.
     */
    @Select(value = " select count(*) from information_schema.TABLES t where t.TABLE_SCHEMA ='taltevik' and t.TABLE_NAME =#{tbl_name} ",
            databaseId = "mysql")
    boolean tableExsits(@Param("tbl_name") String tbl_name);

    /**
     * Columns come back in their declared order, aliased to the same headings that SHOW COLUMNS
     * uses.
     */
    @Select("SELECT c.COLUMN_NAME AS `Field`, c.COLUMN_TYPE AS `Type`, c.IS_NULLABLE AS `Null`, c.COLUMN_KEY AS `Key`, " +
            "c.COLUMN_DEFAULT AS `Default`, c.EXTRA AS `Extra` FROM information_schema.COLUMNS c " +
            "WHERE c.TABLE_SCHEMA = DATABASE() AND c.TABLE_NAME = #{tbl_name} ORDER BY c.ORDINAL_POSITION")
    List<Map<String, Object>> getTable(@Param("tbl_name") String tbl_name);

    //查询表结构，但尚未转换成 TableFieldStructure，始终返回 null
    default List<TableFieldStructure> loadMetaDataByServer(@Param("tbl_name") String tbl_name){
        getTable(tbl_name);
        return null;
    }


    /**
     * The three queries read the same isolation variable at global, session and default scope.
     */
    @Select("SELECT @@global.tx_isolation ")
    String getGlobalIsolationLevel();

    @Select("SELECT @@session.tx_isolation ")
    String getSessionIsolationLevel();

    @Select("SELECT @@tx_isolation ")
    String getTxIsolationLevel();
}
