/*
 * Declares per-application table operations: creating, listing, describing and dropping tables,
 * inserting one row or a batch, deleting, updating by id, listing rows and running raw SQL. Every
 * method takes the appId first; row data and conditions arrive as servlet-style Map<String,
 * String[]> parameter maps.
 */
package com.taltevik.web.jcloudserver.service;

import com.taltevik.web.jcloudserver.utils.R;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;

public interface jService {
    
    R createTable(Long appId,String tableName, String tablefields);

    R insert(Long appId,String tableName, Map<String, String[]> postdata);

    R insertBatch(Long appId,String tableName, String batchInserts);

    R delete(Long appId,String tableName, Map<String, String[]> deletecondition);

    R updateById(Long appId,String tableName, Map<String, String[]> update_data);

    R list(Long appId,String tableName, Map<String, String[]> params);

    List<String> listAllMyTables(Long appId);

    R getTableStructure(Long appId,String table);

    void executeSql(Long appId,String sqlstr, ServletRequest request);

    R dropTable(Long appId, String tableName);

}
