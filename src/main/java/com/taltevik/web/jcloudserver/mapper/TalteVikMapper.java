/*
 * Generic row access to a user's table, addressed by uid and tbl_name. It can insert maps or value
 * lists, delete by id, update one row, page through rows, and count them. The short overloads wrap
 * a single row or id in a list and fill in defaults before calling the full methods.
 */
package com.taltevik.web.jcloudserver.mapper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface TalteVikMapper {
    default int saveMapItems(Long uid,String tbl_name,List<Map<String, Object>> datas){
        // Column names are taken from the first map only. An empty list throws
        // IndexOutOfBoundsException from get(0).
        return saveMapItems(uid,tbl_name,datas.get(0).keySet(),datas);
    }
    default int saveItem(Long uid,String tbl_name, Map<String,Object> data){
        // A single map supplies both the column set and the one row.
        return saveMapItems(uid,tbl_name,data.keySet(),Arrays.asList(data));
    }
    default int saveItem(Long uid,String tbl_name,List<String> cols,List<Object> vals){
        // Arrays.asList(vals) wraps the single value list as one row, so the values line up with
        // cols by position.
        return saveItems(uid,tbl_name,cols,Arrays.asList(vals));
    }

    int saveMapItems(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,  @Param("cols")Set<String> cols,@Param("datas")List<Map<String, Object>> datas);
    int saveItems(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,  @Param("cols")List<String> cols,@Param("vals")List<List<Object>> vals);

    default int delete(Long uid, String tbl_name, String id_col,Long record_id){
        // A single id is wrapped in a one-element list for deletes.
        return deletes(uid,tbl_name,id_col,Arrays.asList(record_id));
    }
    int deletes(@Param("uid") Long uid, @Param("tbl_name") String tbl_name, @Param("id_col")String id_col, @Param("record_ids")List<Long> record_ids);
    int update(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,@Param("id_name") String id_name,@Param("id_value")Long id_value,@Param("vals")Map<String, Object> datas);

    List<Map<String, Object>> list(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,
                                   @Param("cols") String cols, @Param("whereConditions") String whereConditions,
                                   @Param("oderBy") String oderBy, @Param("offset") Long offset, @Param("size") Long size);
    default List<Map<String, Object>> list(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,
                                   Long offset, Long size) {
        // Selects every column with empty condition and order strings, and passes offset and size
        // through unchanged.
        return list(uid,tbl_name," * ","","",offset,size);

    }

    int countRecords(@Param("uid") Long uid, @Param("tbl_name") String tbl_name,@Param("id_name") String id_name);
    default int countRecords(Long uid,String tbl_name){
        // Passes * in place of an id column name.
        return countRecords(uid,tbl_name,"*");
    }
}
