/*
 * Lays out per-user table storage: a repository table that records each user's tables, the data
 * tables themselves, and one metadata table per data table. Overloads that take enums pass their
 * string values, and overloads without an engine or charset fall back to InnoDB and UTF8. The
 * short delete methods add a time-based postfix argument, and loadMetaData consults the repository
 * before it reads any metadata.
 */
package com.taltevik.web.jcloudserver.mapper;

import com.dalvarel.IProtocol.beans.MySqlCharSet;
import com.dalvarel.IProtocol.beans.TableFieldStructure;
import com.dalvarel.IProtocol.sql.MySqlEngine;

import java.util.Collections;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TableRepoMapper {
    default void createMyRepo(Long uid){
        createMyRepo(uid,MySqlEngine.EngineInnoDB.getValue(),MySqlCharSet.TableCharSetUTF8.getValue());
    }
    default void createMyRepo(Long uid,MySqlEngine engine,MySqlCharSet charSet){
        createMyRepo(uid,engine.getValue(),charSet.getValue());
    }

    //创建表数据存储的主信息库
    void createMyRepo(@Param("uid") Long uid, @Param("engine") String engine, @Param("charSet") String charSet);

    //在主信息库中保存表信息
    void fillMyRepo(@Param("uid") Long uid, @Param("tbl_name") String tbl_name, @Param("tbl_desc") String tbl_desc);

    boolean isExsitsInMyRepo(@Param("uid") Long uid, @Param("tbl_name") String tbl_name);

    default void deleteTableInMyRepo(Long uid,@Param("tbl_name") String tbl_name){
        // The postfix is the current millisecond time shifted right by 6, which means divided by
        // 64 and rounded down. For example, 1,000,000 ms gives 15625.
        deleteTableInMyRepo(uid,tbl_name,(System.currentTimeMillis()>>6)+"");
    }

    void deleteTableInMyRepo(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,@Param("postfix")String postfix);

    default void deleteTableItSelf(Long uid,@Param("tbl_name") String tbl_name){
        // Uses the same postfix rule as deleteTableInMyRepo. Each call computes its own value, so
        // deletes made moments apart can get different postfixes.
        deleteTableItSelf(uid,tbl_name,(System.currentTimeMillis()>>6)+"");
    }

    void deleteTableItSelf(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,@Param("postfix")String postfix);

    default void deleteMetaTable(Long uid,@Param("tbl_name") String tbl_name){
        deleteMetaTable(uid,tbl_name,(System.currentTimeMillis()>>6)+"");
    }

    void deleteMetaTable(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,@Param("postfix")String postfix);

    List<String> listAllMyTables(@Param("uid") Long uid);





        //创建表元数据存储的子信息库
    void createMetaDataTable(@Param("uid") Long uid, @Param("tbl_name") String tbl_name, @Param("engine") String engine, @Param("charSet") String charSet);
    /**
     * Forwards the enums' string values. The two-argument overload below fixes InnoDB and UTF8.
     */
    default void createMetaDataTable(Long uid,String tbl_name,MySqlEngine engine,MySqlCharSet charSet){
        createMetaDataTable(uid,tbl_name,engine.getValue(),charSet.getValue());
    }
    default void createMetaDataTable(Long uid,String tbl_name){
        createMetaDataTable(uid,tbl_name, MySqlEngine.EngineInnoDB.getValue(), MySqlCharSet.TableCharSetUTF8.getValue());
    }



    //加载表数据的元数据结构；表不在主信息库中时为空
    default List<TableFieldStructure> loadMetaData(Long uid, String tbl_name){
        // A table that is not in the repository yields an immutable empty list without querying
        // its metadata. The existence check and the load are two separate queries.
        return isExsitsInMyRepo(uid, tbl_name) ? loadMetaDataTable(uid, tbl_name) : Collections.emptyList();
    }
    List<TableFieldStructure> loadMetaDataTable(@Param("uid") Long uid,@Param("tbl_name") String tbl_name);

    //保存元数据
    int saveMetaData(@Param("uid") Long uid, @Param("tbl_name") String tbl_name, @Param("tbl_structs") List<TableFieldStructure> tbl_structs);


}
