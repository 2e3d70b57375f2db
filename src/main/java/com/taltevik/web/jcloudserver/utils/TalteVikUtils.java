/*
 * Static helpers over lists of table column descriptions, plus a process-wide cache of generated
 * INSERT statements. Each lookup helper scans the list in order, skips null entries and returns
 * the first match, or null, false or 0 when the list is null or empty; the counter counts every
 * key column. BuildInsertSqlSyntax turns the non-key columns into a parameterised INSERT against
 * the table name followed by "_" and the developer id, and stores it under that same name. Later
 * calls return the stored text unchanged, so removeSql_insert must be called with that name
 * whenever the columns change.
 */
package com.taltevik.web.jcloudserver.utils;

import com.dalvarel.IProtocol.beans.TableFieldStructure;
import com.dalvarel.IProtocol.sql.annotation.UniversalDBColumType;
import com.dalvarel.itool.SystemUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TalteVikUtils {

    /**
     * Shared by all threads and keyed by tableName + "_" + developerid; entries stay until
     * removed, and a ConcurrentHashMap allows concurrent reads and writes.
     */
    private static final Map<String, String> sqls_insert = new ConcurrentHashMap<String, String>();/** insert语句缓存，以隔离每个子模块 */

    /**
     * The argument must be the full suffixed name, such as "t_7", or nothing is removed; a null
     * name throws NullPointerException because ConcurrentHashMap rejects null keys.
     */
    public static void removeSql_insert(String full_tableName) { /** 需要删除缓存中对应的insert语句*/
        if (sqls_insert.containsKey(full_tableName)) {
            sqls_insert.remove(full_tableName);
        }
    }

    /**
     * 获取主键字段及长度
     *
     * @param tableFieldStructures
     * @return
     */
    public static TableFieldStructure getPrimaryKey(List<TableFieldStructure> tableFieldStructures) {

        // Only the first key column is returned; use getPrimaryKeyCounter to tell whether the
        // table has a composite key.
        if (tableFieldStructures != null && !tableFieldStructures.isEmpty()) {
            for (TableFieldStructure structure : tableFieldStructures) {
                if (structure != null && structure.isIsPrimaryKey()) {
                    return structure;
                }
            }
        }
        return null;
    }

    /**
     * 获取主键字数，可以判断是否需要联合主键
     *
     * @param tableFieldStructures
     * @return
     */
    public static int getPrimaryKeyCounter(List<TableFieldStructure> tableFieldStructures) {

        int size = 0;
        if (tableFieldStructures != null && !tableFieldStructures.isEmpty()) {
            for (TableFieldStructure structure : tableFieldStructures) {
                if (structure != null &&
                        structure.isIsPrimaryKey()) {

                    size++;
                }
            }
        }
        return size;
    }

    /**
     * 获取主键数据类型
     *
     * @param tableFieldStructures
     * @return
     */
    public static UniversalDBColumType getTypeOfPrimaryKey(List<TableFieldStructure> tableFieldStructures) {

        if (tableFieldStructures != null && !tableFieldStructures.isEmpty()) {
            for (TableFieldStructure str : tableFieldStructures) {
                if (str != null && str.isIsPrimaryKey()) {
                    // Converts the first key column's stored type string back into the enum.
                    return UniversalDBColumType.fromValue(str.getAttributeType());
                }
            }
        }
        return null;
    }

    /**
     * 是否定义字段
     *
     * @param tableFieldStructures
     * @param fieldName
     * @return
     */
    public static boolean isFieldExsit(List<TableFieldStructure> tableFieldStructures, String fieldName) {

        // Names must match exactly and case-sensitively; an empty field name returns false without
        // scanning.
        if (tableFieldStructures != null && !tableFieldStructures.isEmpty() &&
                !SystemUtil.isTxtEmpty(fieldName)) {

            for (TableFieldStructure structure : tableFieldStructures) {
                if (structure != null && fieldName.equals(structure.getAttributeName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取字段长度数据类型
     *
     * @param tableFieldStructures
     * @param fieldName
     * @return
     */
    public static TableFieldStructure getFieldType(List<TableFieldStructure> tableFieldStructures, String fieldName) {

        if (tableFieldStructures != null && !tableFieldStructures.isEmpty() &&
                !SystemUtil.isTxtEmpty(fieldName)) {

            for (TableFieldStructure structure : tableFieldStructures) {
                if (structure != null && fieldName.equals(structure.getAttributeName())) {
                    return structure;
                }
            }
        }
        return null;
    }

    /**
     * 根据表结构信息创建对应的insert预编译语句
     *
     * @param tableFieldStructures
     * @param tableName
     * @return
     */
    public static String BuildInsertSqlSyntax(List<TalteVikTableFieldStructure> tableFieldStructures, String tableName, final String developerid) {

        if (tableFieldStructures == null || SystemUtil.isTxtEmpty(tableName)) {
            return null;
        }

        // The cached text is returned even when the column list passed now differs from the one
        // that built it.
        if (sqls_insert.containsKey(tableName+"_"+developerid)) { /** 使用缓存insert语句 */
            
            return sqls_insert.get(tableName + "_" + developerid);
        }

        StringBuffer sql_insert = new StringBuffer("INSERT INTO " + tableName + "_" + developerid + "( ");
        int size_ = 0; /** 一个非主键字段一个 ? */

        // Unlike the other helpers, this loop does not skip null entries; key columns are left out
        // because the insert supplies no value for them.
        for (TalteVikTableFieldStructure tableFieldStructure : tableFieldStructures) {
            if (tableFieldStructure.isIsPrimaryKey()) {
                continue;
            }
            String columName = tableFieldStructure.getAttributeName();
            sql_insert.append(TalteVikConstant.quotation_mark).
                    append(columName).append(TalteVikConstant.quotation_mark).append(" ,");
            size_++;
        }
        // Drops the trailing comma, so with non-key columns name and age, table "t", developer "7"
        // and quoting mark q, the result is "INSERT INTO t_7( qnameq ,qageq  )  VALUES(  ? , ? )".
        sql_insert.deleteCharAt(sql_insert.length() - 1);
        sql_insert.append(" )  VALUES( ");
        // One placeholder per counted column keeps the number of values equal to the number of
        // columns; with no non-key columns the text becomes "INSERT INTO t_7( )  VALUES()".
        for (int j = 0; j < size_; j++) {
            sql_insert.append(" ? ,");
        }
        sql_insert.deleteCharAt(sql_insert.length() - 1);
        sql_insert.append(")");
        // The built statement is cached before it is returned, so the next call with the same
        // table and developer skips the rebuild.
        sqls_insert.put(tableName + "_" + developerid, sql_insert.toString());
        return sql_insert.toString();
    }
   
}
