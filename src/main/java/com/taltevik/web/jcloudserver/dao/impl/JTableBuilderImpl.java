/*
 * Runs table creation SQL and removes a user's table in three steps: first its entry in the
 * per-user repository, then the data table, then its metadata table. Physical names are built as
 * tbl_name_uid and tbl_name_uid_meta, and each one is checked for existence before it is deleted.
 */
package com.taltevik.web.jcloudserver.dao.impl;

import com.taltevik.web.jcloudserver.dao.jTableBuilder;
import com.taltevik.web.jcloudserver.mapper.DBServerMapper;
import com.taltevik.web.jcloudserver.mapper.TableRepoMapper;
import com.dalvarel.itool.SystemUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class JTableBuilderImpl implements jTableBuilder {
    private static final Logger log = LoggerFactory.getLogger(JTableBuilderImpl.class);
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private DBServerMapper serverMapper;
    @Autowired
    private TableRepoMapper tableRepoMapper;

    @Override
    public void createTableItSelf(final String sql) {
        log.debug("the CreateSql is:{}", sql);
        // The SQL is logged first, and nothing is executed when SystemUtil.isTxtEmpty reports it
        // as empty.
        if (SystemUtil.isTxtEmpty(sql)) {
            return;
        }
        jdbcTemplate.execute(sql);
    }

    @Override
    public void dropTable(final Long uid, final String tbl_name) {
        // The repository entry is removed first and without any check. For uid 7 and name orders,
        // the code then checks orders_7 and after that orders_7_meta.
        tableRepoMapper.deleteTableInMyRepo(uid, tbl_name);
        //数据表
        if (serverMapper.tableExsits(tbl_name + "_" + uid)) {
            tableRepoMapper.deleteTableItSelf(uid, tbl_name);
        }
        //元数据表
        if (serverMapper.tableExsits(tbl_name + "_" + uid + "_meta")) {
            tableRepoMapper.deleteMetaTable(uid, tbl_name);
        }

    }
}
