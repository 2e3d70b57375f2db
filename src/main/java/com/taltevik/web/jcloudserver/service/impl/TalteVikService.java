/*
 * Implements the jService operations on tables that each developer owns: creating one from a JSON
 * description, inserting a row or a batch, deleting and updating by primary key, listing with
 * projection, filter, order and paging, and dropping. A table lives in MySQL as name_developerid,
 * and its column definitions are kept in a companion name_developerid_meta table that
 * tableRepoMapper reads back with loadMetaData. Every data operation first loads that metadata and
 * checks each request value against it with normaliseBoolean, isFieldInValid and emptyNumberAsNull
 * before passing maps of column values to talteVikMapper. list builds its SQL fragments through
 * quoteIdentifier and escapeSqlLiteral. Rejected input is reported in the returned R, under
 * sys_error, a column name or an error code, rather than thrown.
 */
package com.taltevik.web.jcloudserver.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltevik.web.jcloudserver.dao.jTableBuilder;
import com.taltevik.web.jcloudserver.mapper.DBServerMapper;
import com.taltevik.web.jcloudserver.mapper.TalteVikMapper;
import com.taltevik.web.jcloudserver.mapper.TableRepoMapper;
import com.taltevik.web.jcloudserver.service.jService;
import com.taltevik.web.jcloudserver.utils.CallBackModel;
import com.taltevik.web.jcloudserver.utils.TalteVikConstant;
import com.taltevik.web.jcloudserver.utils.TalteVikTableFieldStructure;
import com.taltevik.web.jcloudserver.utils.TalteVikUtils;
import com.taltevik.web.jcloudserver.utils.R;
import com.dalvarel.IProtocol.beans.MySqlCharSet;
import com.dalvarel.IProtocol.beans.QueryCondition;
import com.dalvarel.IProtocol.beans.TableFieldStructure;
import com.dalvarel.IProtocol.log.UniversalLogHolder;
import com.dalvarel.IProtocol.sql.MySqlEngine;
import com.dalvarel.IProtocol.sql.SqlRelationship;
import com.dalvarel.IProtocol.sql.annotation.UniversalDBColumType;
import com.dalvarel.itool.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletRequest;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
    该类是整个jCloud系统的逻辑实现类。
*/
@Service
@Transactional
public class TalteVikService implements jService {

    private static final Logger log= LoggerFactory.getLogger(TalteVikService.class);

    /**
     * Declared as not required, so this field is left null when no RedissonClient bean exists.
     */
    @Autowired(required = false)
    private RedissonClient redissonClient;

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * Runs the finished DDL: the CREATE TABLE built in createTable and the drop in dropTable.
     */
    @Autowired
    private jTableBuilder tableBuilder;

    /**
     * Keeps each developer's repo of table names and the per-table metadata that every data
     * operation loads first.
     */
    @Autowired
    private TableRepoMapper tableRepoMapper;

    /**
     * Reads and writes the rows of the developer tables, given column maps, id lists or SQL
     * fragments built here.
     */
    @Autowired
    private TalteVikMapper talteVikMapper;

    /**
     * Answers whether a physical table, with the developer id and optional _meta suffix already in
     * its name, exists.
     */
    @Autowired
    private DBServerMapper dBSQLServerMapper;

    /**
     * Checks in order that the table is not in the repo, that the data table and the meta table
     * are absent, and that the body is valid JSON with a "values" array. Each item becomes a
     * TalteVikTableFieldStructure and its default is checked against its type. Repo, meta table,
     * metadata and repo entry are then written, and CREATE TABLE runs last. Any check that fails
     * returns before anything is written.
     */
    @Override
    @Transactional
    public  R createTable(Long developerid, String mytableName,String fullReqBody) {
            if (tableRepoMapper.isExsitsInMyRepo(developerid, mytableName)) {
                return R.ok(true).put("sys_error","table already exsit in repo!");
            }

            // Physical names are the requested name plus "_" plus the developer id, so table
            // "book" of developer 7 is stored as book_7 and its metadata as book_7_meta.
            if (dBSQLServerMapper.tableExsits(mytableName + "_" + developerid)) {
                return R.ok(true).put("sys_error","table already exsit!");
            }

            if (dBSQLServerMapper.tableExsits(mytableName + "_" + developerid+"_meta")) {
                return R.ok(true).put("sys_error","meta table already exsit!");
            }
            // An empty engine or charset here is what MySqlEngine.fromValue and
            // MySqlCharSet.fromValue receive when the body leaves tableEngine or tableCharset out.
            String engine="";
            String charset="";
            List<TableFieldStructure> tableFieldStructures=new ArrayList<>();
            try {
                JsonNode jsonObject = new ObjectMapper().readValue(fullReqBody, JsonNode.class);
                if(!jsonObject.has("values")){
                    return R.ok(true).put("sys_error","table meta data is not exsiting in the request ,give up!");
                }
                if(jsonObject.has("tableEngine")){
                      engine=jsonObject.get("tableEngine").asText();
                      log.debug("tableEngine attribute does exsit in json request :"+engine);
                }
                if(jsonObject.has("tableCharset")){
                    charset=jsonObject.get("tableCharset").asText();
                    log.debug("tableCharset attribute does exsit in json request :"+charset);
                }
                JsonNode datas=jsonObject.get("values");
                if(!datas.isArray()){
                    return R.ok(true).put("sys_error","values is not jsonArray in the request ,give up!");
                }
                for (int i = 0; i <datas.size() ; i++) {
                    JsonNode createItem=datas.get(i);
                    // Each array element is one column description; the primary key is one of
                    // these items, marked by isIsPrimaryKey.
                    TalteVikTableFieldStructure tfs=new TalteVikTableFieldStructure(createItem);
                    if(SystemUtil.isTxtEmpty(tfs.getAttributeName())){
                        return R.ok(true).put("sys_error","one of the attribute name is empty in create table ,give up!");
                    }
                    // An unknown type is refused here, before the repo, meta table and metadata are
                    // written. The primary key's type is checked on its own further down.
                    if(!tfs.isIsPrimaryKey() && UniversalDBColumType.DBColumNull.equals(UniversalDBColumType.fromValue(tfs.getAttributeType()))){
                        log.info("invalid data type:{} from client!",tfs.getAttributeType());
                        return R.ok(true).put("sys_error","invalid data type:"+tfs.getAttributeType()+" from client!");
                    }
                    // A nullable column is kept without looking at its default; only non-nullable
                    // columns must bring a default that fits their type.
                    if(tfs.isNullable()){
                        tableFieldStructures.add(tfs);
                    }else {
                        String default_value=tfs.getDefaultValue();
                        if(SystemUtil.isTxtEmpty(default_value)){
                            return R.ok(true).put("sys_error","the value of " + tfs.getAttributeName()+ " is null in create table ,give up!");
                        }
                        // Short, int, long, float and double defaults must pass
                        // SystemUtil.isNumberString; their range is not checked against the column
                        // type.
                        if(
                            UniversalDBColumType.DBColumInt.getValue().equals(tfs.getAttributeType())
                            ||UniversalDBColumType.DBColumLong.getValue().equals(tfs.getAttributeType())
                            ||UniversalDBColumType.DBColumFloat.getValue().equals(tfs.getAttributeType())
                            ||UniversalDBColumType.DBColumDouble.getValue().equals(tfs.getAttributeType())
                            ||UniversalDBColumType.DBColumShort.getValue().equals(tfs.getAttributeType()))
                        {
                            if(!SystemUtil.isNumberString(default_value)){
                                return R.ok(true).put("sys_error","the value of " + tfs.getAttributeName()+ " is not in number format ,give up!");
                            }
                            //暂时不判断范围
                            tableFieldStructures.add(tfs);
                        }else if(UniversalDBColumType.DBColumDate.getValue().equals(tfs.getAttributeType())){
                            // A date column stores a number, so its default must also be a numeric
                            // string such as a millisecond value.
                            if(!SystemUtil.isNumberString(default_value)){
                                return R.ok(true).put("sys_error","the value of " + tfs.getAttributeName()+ " is Date,but need to give Long format ,give up!");
                            }
                            tableFieldStructures.add(tfs);
                        }else if(UniversalDBColumType.DBColumBoolean.getValue().equals(tfs.getAttributeType())){
                            // Accepted boolean defaults are 1, 0 and, in any case, y, n, true and
                            // false; normaliseBoolean later writes y and true as 1 and n and false
                            // as 0.
                            if("1".equals(default_value)||"y".equals(default_value.toLowerCase())||"0".equals(default_value)||"n".equals(default_value.toLowerCase())
                               ||"true".equals(default_value.toLowerCase())||"false".equals(default_value.toLowerCase()))
                            {
                                tableFieldStructures.add(tfs);
                            }else {
                                return R.ok(true).put("sys_error","the value of " + tfs.getAttributeName()+ " is boolean, but the value is not '1','0','y','n','false','true',give up!");
                            }
                        }
                        else {
                            tableFieldStructures.add(tfs);
                        }
                    }
                }

            } catch (IOException ex) {
                log.debug("IOException in loadTableStructures:"+ex.getMessage());
                return R.ok(true).put("sys_error",ex.getMessage());
            }

          if(tableFieldStructures==null || tableFieldStructures.isEmpty()){
                     return R.ok(true).put("sys_error","table structure is empty!");
          }

          // More than one column marked as primary key is refused here; none at all leaves
          // primaryField null and is caught by the empty-name check below.
          int pk_size= TalteVikUtils.getPrimaryKeyCounter(tableFieldStructures);
          if(pk_size>1){
                return R.ok(true).put("sys_error","duplicate PrimaryKey  !");
          }

          TableFieldStructure primaryField=TalteVikUtils.getPrimaryKey(tableFieldStructures);
          String tableIdColumName= primaryField==null?"":primaryField.getAttributeName();
              if(SystemUtil.isTxtEmpty(tableIdColumName)){
                      return R.ok(true).put("sys_error","PrimaryKey is empty!");
              }
              log.debug("the data type of primaryKey:"+primaryField);
              // The key is always created as an auto-increment BIGINT unsigned, so only a long
              // type is accepted for it.
              if(!UniversalDBColumType.DBColumLong.getValue().equals(primaryField.getAttributeType())){
                   return R.ok(true).put("sys_error","the type of PrimaryKey must be :long !");
              }

              log.info("length of tableFieldStructures:{}",tableFieldStructures.size());
              // All four repo and metadata writes come before the physical CREATE TABLE; insert,
              // delete, update and list find a table through this metadata, not through the
              // physical table.
              tableRepoMapper.createMyRepo(developerid);
              //create the meta data table for the new table
              tableRepoMapper.createMetaDataTable(developerid, mytableName);
              //保存表的元数据
              tableRepoMapper.saveMetaData(developerid, mytableName, tableFieldStructures);

              //save the new table into my repo
              tableRepoMapper.fillMyRepo(developerid, mytableName, "");

              // Opens the statement with the primary key column; the loop below appends every
              // other column followed by a comma.
              String sqlCreateTable = "CREATE TABLE IF NOT EXISTS "+quoteIdentifier(mytableName+"_"+developerid)+""
                                           + " ( " + ""+quoteIdentifier(tableIdColumName)+""+" BIGINT unsigned NOT NULL primary key AUTO_INCREMENT,";

              String tableCharset= MySqlCharSet.fromValue(charset).getValue();
              String tableEngine=MySqlEngine.fromValue(engine).getValue();
              String uniqueColum=null;
              // Each non-key column adds "`name`  type " and then either "," when nullable or "
              // NOT NULL DEFAULT value," when not.
              for (TableFieldStructure myColumn : tableFieldStructures) {
                  //the primary key has already been added to sql, so skip it.
                  if(myColumn.isIsPrimaryKey()){
                      continue;
                  }
                  String colName=myColumn.getAttributeName();
                  colName=quoteIdentifier(colName)+" ";
                  sqlCreateTable+=colName;
                  String colType=myColumn.getAttributeType();
                  sqlCreateTable+= " "+colType+" ";
                  if(myColumn.isNullable()){
                          sqlCreateTable+=",";
                  }
                    // Non-nullable columns get their checked default, with getDefaultValue as the
                    // fallback when the default is empty.
                    if(!myColumn.isNullable()){
                        if(
                           UniversalDBColumType.DBColumShort.getValue().equals(myColumn.getAttributeType())
                          ||UniversalDBColumType.DBColumFloat.getValue().equals(myColumn.getAttributeType())
                          ||UniversalDBColumType.DBColumDouble.getValue().equals(myColumn.getAttributeType())
                          ||UniversalDBColumType.DBColumInt.getValue().equals(myColumn.getAttributeType())
                          ||UniversalDBColumType.DBColumLong.getValue().equals(myColumn.getAttributeType())
                          ||UniversalDBColumType.DBColumDate.getValue().equals(myColumn.getAttributeType())
                          ||UniversalDBColumType.DBColumBoolean.getValue().equals(myColumn.getAttributeType())
                        )
                        {
                            // Numeric, date and boolean defaults go in unquoted. createTable has
                            // already checked that non-nullable number and date defaults are
                            // numeric and boolean defaults are one of 1/0/y/n/true/false; a boolean
                            // default is written as 1 or 0.
                            sqlCreateTable+=" NOT NULL DEFAULT "+normaliseBoolean(myColumn,SystemUtil.isTxtEmpty(myColumn.getDefaultValue())?getDefaultValue(myColumn):myColumn.getDefaultValue())+",";
                        }else {
                            // Any other type gets its default as a quoted string literal, with
                            // quotes and backslashes escaped.
                            sqlCreateTable+=" NOT NULL DEFAULT '"+escapeSqlLiteral(SystemUtil.isTxtEmpty(myColumn.getDefaultValue())?getDefaultValue(myColumn):myColumn.getDefaultValue())+"',";
                        }

                    }

                  // uniqueColum holds one quoted name and is overwritten each time, so only the
                  // last column marked unique gets the UNIQUE KEY.
                  if(myColumn.isIsUnique()){
                      uniqueColum=colName;
                  }

              }

              // Cuts the statement at its last comma to drop the trailing one, then closes it. For
              // book_7 with key id and a nullable column title of type T this gives "CREATE TABLE
              // IF NOT EXISTS `book_7` ( `id` BIGINT unsigned NOT NULL primary key
              // AUTO_INCREMENT,`title`  T )ENGINE=... DEFAULT CHARSET=...".
              sqlCreateTable = sqlCreateTable.substring(0,sqlCreateTable.lastIndexOf(","))+(uniqueColum==null?"":(" , UNIQUE KEY "+uniqueColum+" ("+uniqueColum+")"))+")ENGINE="+tableEngine+" DEFAULT CHARSET="+tableCharset;
              //创建表对应的sql_statement
             tableBuilder.createTableItSelf(sqlCreateTable);
             return R.ok(true).put("status", "success");
        }

        /**
         * Adds one row from request parameters, taking the first value of each parameter named
         * after a non-key column; extra parameters are ignored and the key is left to
         * AUTO_INCREMENT.
         */
        @Override
        @Transactional
        public R insert(Long developerid, String tableName,Map<String,String[]> servletRequest) {
            //tableFields contain the tableIdColumName
            List<TableFieldStructure> tableFieldStructures = tableRepoMapper.loadMetaData(developerid, tableName);
            if (tableFieldStructures == null || tableFieldStructures.isEmpty()) {
                return R.ok(true).put("sys_error", "table does not exsit!");
            }

            List<CallBackModel> parameters_callback=new ArrayList<>();
            for (TableFieldStructure tableFieldStructure : tableFieldStructures) {
               if(tableFieldStructure.isIsPrimaryKey()){
                   continue;
               }
               String columName =tableFieldStructure.getAttributeName();
               // A column with no parameter is checked as an empty string, so isFieldInValid
               // refuses it when the column is non-nullable.
               String attributeValue="";
               if(servletRequest.keySet().contains(columName)){
                   // A boolean never fails the empty check below: normaliseBoolean turns it into
                   // "1" or "0".
                   attributeValue=normaliseBoolean(tableFieldStructure,servletRequest.get(columName)[0]);
               }

                R errors = R.ok(true);
                // The first invalid column ends the request, and its message is returned under
                // that column's name.
                if (isFieldInValid(tableFieldStructure.getAttributeName(), attributeValue, tableFieldStructure, errors)) {
                    return errors;
                }
                // An empty number or date value becomes null here, so the row gets SQL NULL rather
                // than an empty string.
                parameters_callback.add(new CallBackModel(columName,emptyNumberAsNull(tableFieldStructure,attributeValue),UniversalDBColumType.fromValue(tableFieldStructure.getAttributeType())));
            }

             // R is used as the row map from column name to value, and saveMapItems gets a list
             // holding that single row.
             List<Map<String,Object>> datas=new ArrayList<Map<String,Object>>();
             R row = R.ok(true);
             parameters_callback.stream().forEach(it->row.put(it.getAttributeName(),it.getValue()));
             datas.add(row);
            talteVikMapper.saveMapItems(developerid,tableName,datas);

            return R.ok(true).put("status", "success");
        }


        /**
         * Inserts every element of the JSON "values" array as a row after checking it against the
         * metadata just like insert does. Rows are validated one after another and written
         * together, so one invalid element returns an error before any row is saved.
         */
        @Override
        @Transactional
        public R insertBatch(Long developerid, String tableName, String fullReqBody) {
            //tableFields contain the tableIdColumName
            List<TableFieldStructure> tableFieldStructures = tableRepoMapper.loadMetaData(developerid, tableName);
            if (tableFieldStructures == null || tableFieldStructures.isEmpty()) {
                return R.ok(true).put("sys_error", "table does not exsit!");
            }

            JsonNode jsonObject=null;
            try {
                jsonObject = new ObjectMapper().readValue(fullReqBody, JsonNode.class);
            } catch (JsonProcessingException ex) {
                  return R.ok(true).put("sys_error",ex.getMessage());
            }

            if(!jsonObject.has("values")){
                return R.ok(true).put("sys_error","invalid request, values is missing in batch insert ");
            }
            JsonNode datas=jsonObject.get("values");
            if(!datas.isArray()){
                return R.ok(true).put("sys_error","invalid request, values is not JSONArray in batch insert");
            }

            List<Map<String,Object>> datas_mapper=new ArrayList<Map<String,Object>>();
            for (int i = 0; i <datas.size() ; i++) {
                JsonNode data_insert=datas.get(i);
                List<CallBackModel> parameters_callback=new ArrayList<>();
                boolean hasError=false;
                for (TableFieldStructure tableFieldStructure : tableFieldStructures) {
                    if(tableFieldStructure.isIsPrimaryKey()){
                        continue;
                    }
                    String columName =tableFieldStructure.getAttributeName();
                    // A non-nullable column missing from an element fails at once, with the
                    // message keyed by the column name.
                    if(!tableFieldStructure.isNullable()&& data_insert.has(columName)==false){
                        return R.ok(true).put(columName,"Value of " + columName + " is null");
                    }
                    //默认值为""，而不是null
                    String attributeValue="";
                    if(data_insert.has(columName)){
                         // asText turns numbers into their text form and a boolean column's value
                         // into "1" or "0"; a JSON null becomes "null", not an empty string.
                         attributeValue=normaliseBoolean(tableFieldStructure,data_insert.get(columName).asText());
                    }

                    R errors = R.ok(true);
                    if (isFieldInValid(columName, attributeValue, tableFieldStructure, errors)) {
                        return errors;
                    }

                    parameters_callback.add(new CallBackModel(columName,emptyNumberAsNull(tableFieldStructure,attributeValue),UniversalDBColumType.fromValue(tableFieldStructure.getAttributeType())));
                }

                // One entry for each non-key column, so every row map holds the same keys in
                // metadata order.
                log.info("size of parameters_callback:{}",parameters_callback.size());
                R row = R.ok(true);
                parameters_callback.stream().forEach(it->row.put(it.getAttributeName(),it.getValue()));
                datas_mapper.add(row);
            }

            log.info("size of datas_mapper:{}",datas_mapper.size());
            // A single mapper call saves all rows collected from the array.
            talteVikMapper.saveMapItems(developerid,tableName,datas_mapper);

            return R.ok(true).put("status", "success");
        }

        /**
         * Deletes rows whose primary key is listed in the "ids" parameter, either a single number
         * or a comma-separated list.
         */
        @Override
         @Transactional
        public R delete(Long developerid, String tableName, Map<String,String[]> servletRequest) {
            //tableFields contain the tableIdColumName
            List<TableFieldStructure> tableFieldStructures = tableRepoMapper.loadMetaData(developerid, tableName);
            if (tableFieldStructures == null || tableFieldStructures.isEmpty()) {
                return R.error(401, "table does not exsit!");
            }

            List<CallBackModel> parameters_callback=new ArrayList<>();

            // The key column name comes from the metadata, so the delete filters on whichever
            // column was created as the primary key.
            String primaryKey=TalteVikUtils.getPrimaryKey(tableFieldStructures).getAttributeName();

                    if(!servletRequest.containsKey("ids")){
                        return R.ok(true).put("sys_error", " id is not presented!");
                    }
                    String ids=servletRequest.get("ids")[0];
                    String where =null;
                    if (SystemUtil.isTxtEmpty(ids)) {
                        return R.ok(true).put("sys_error", " id is empty!");
                    }
                    List<Long> theIds=new ArrayList<>();
                    // A single id must be numeric or the request is refused, while in a list each
                    // non-numeric item is skipped: "3,x,5" deletes ids 3 and 5.
                    if(!ids.contains(",")){
                          if(!SystemUtil.isNumberString(ids)){
                               return R.ok(true).put("sys_error", "id is not in number format !");
                          }
                          theIds.add(Long.valueOf(ids));
                    }else {
                        Arrays.asList(ids.split(",")).stream().forEach(it->{
                            if(SystemUtil.isNumberString(it)){
                                 theIds.add(Long.valueOf(it));
                            }
                        });
                    }
                    // Reached when every item in a list was skipped, for example "a,b" or ",".
                    if(theIds.isEmpty()){
                        return R.error(401, "id is empty!");
                    }

                    talteVikMapper.deletes(developerid,tableName,primaryKey,theIds);

            return R.ok(true).put("status", "sucess");
        }

        /**
         * Updates one row chosen by the primary key parameter with the other parameters that name
         * metadata columns. Only columns present in the request are written; absent ones keep
         * their stored values.
         */
        @Override
         @Transactional
        public R updateById(Long developerid, String tableName, Map<String,String[]> servletRequest) {
            //tableFields contain the tableIdColumName
            List<TableFieldStructure> tableFieldStructures = tableRepoMapper.loadMetaData(developerid, tableName);
            if (tableFieldStructures == null || tableFieldStructures.isEmpty()) {
                return R.error(401, "table does not exsit!");
            }
             //获取主键的名称
           String primaryKey=TalteVikUtils.getPrimaryKey(tableFieldStructures).getAttributeName();


            // The key must be present, non-empty and numeric, and errors 402, 403 and 404 tell
            // these three cases apart.
            if(!servletRequest.containsKey(primaryKey)) {
                return R.error(402, "primaryKey :"+primaryKey+" is not presented!");
            }
              String my_id=servletRequest.get(primaryKey)[0];
             if(SystemUtil.isTxtEmpty(my_id)){
                      return R.error(403, "primaryKey :"+primaryKey+" is empty!");
             }
             if(!SystemUtil.isNumberString(my_id)){
                  return R.error(404, "primaryKey :"+primaryKey+" is :"+my_id+", but not in int number format!");
             }

            R errors = R.ok(true);
            Set<String> allNames = servletRequest.keySet();
            log.info(".....length of keyset:"+allNames.size()+"===>"+allNames);
            Map<String,Object> data=new HashMap<>();//主键不需要更新的。
            // Walks the metadata rather than the request, so parameters that are not columns of
            // this table are ignored.
            for (TableFieldStructure field : tableFieldStructures) {
                String myColumn = field.getAttributeName();
                if (!servletRequest.containsKey(myColumn)) continue;
                // Booleans are normalised before the empty check, so an empty boolean parameter is
                // stored as 0.
                String columValue = normaliseBoolean(field,servletRequest.get(myColumn)[0]);
                log.info(".....name:"+myColumn+",columValue:"+columValue);
                // The primary key is only used to pick the row and is never put into the update
                // map.
                if(!allNames.contains(myColumn)  ||  field.isIsPrimaryKey()) continue;
                // An empty value for a non-nullable column is refused (a boolean one has become "0"),
                // but an empty value for a nullable column is written as "", or as NULL for a number
                // or date column.
                if (!field.isNullable() && SystemUtil.isTxtEmpty(columValue)) {
                    return R.error(403, "colum:" + myColumn + " is required in Update request !");
                }
                if (isFieldInValid(myColumn, columValue, field, errors)) {
                    return errors;
                }
                // For a nullable number column, price= with no value stores NULL, while a nullable
                // string column stores an empty string.
                data.put(myColumn,emptyNumberAsNull(field,columValue));
            }

            log.info(".....data:{}",data);
            // my_id has already passed isNumberString before Long.valueOf converts it here.
            talteVikMapper.update(developerid,tableName,primaryKey,Long.valueOf(my_id),data);

            return R.ok(true).put("status", "success");
        }

        /**
         * Lists rows with optional projection, offset, size, orderby, where and sqlrelationship
         * parameters, each built into an SQL fragment that talteVikMapper.list receives with the
         * paging values.
         */
        @Override
         @Transactional(readOnly = true )
        public R list(Long developerid, String tableName, Map<String,String[]> servletRequest) {
            //tableFields contain the tableIdColumName
            List<TableFieldStructure> tableFieldStructures = tableRepoMapper.loadMetaData(developerid, tableName);
            if (tableFieldStructures == null || tableFieldStructures.isEmpty()) {
                return R.error(401, "table does not exsit!");
            }

            List<CallBackModel> parameters_callback=new ArrayList<>();

            //parse parameter in request
            //------------------------for projection-------------------------------------
            List<TableFieldStructure> projections_=new ArrayList<>();
            String  proj="";
            if(servletRequest.containsKey("projection")){
                  proj=servletRequest.get("projection")[0];
            }
            // A missing or non-numeric offset falls back to 0.
            String offset_="0";
            if(servletRequest.containsKey("offset")){
                offset_=servletRequest.get("offset")[0];
            }
            // A missing or non-numeric size falls back to TalteVikConstant.maxSize_get, and a
            // larger size is lowered to it, so one call returns at most that many rows.
            String size_=String.valueOf(TalteVikConstant.maxSize_get);
            if(servletRequest.containsKey("size")){
                size_=servletRequest.get("size")[0];
            }
            //parse offset and size
            Long offset=0L;
            if(SystemUtil.isTxtEmpty(offset_)||!SystemUtil.isNumberString(offset_)){
                offset=0L;
            }else {
                offset=Long.valueOf(offset_);
            }

            Long size=Long.valueOf(TalteVikConstant.maxSize_get);
            if(SystemUtil.isTxtEmpty(size_) ||!SystemUtil.isNumberString(size_) ){
                size=Long.valueOf(TalteVikConstant.maxSize_get);
            }else{
                 size=Long.valueOf(size_);
                 if(size >TalteVikConstant.maxSize_get)  size=Long.valueOf(TalteVikConstant.maxSize_get);
            }

            if(!SystemUtil.isTxtEmpty(proj)){
                // A single name must match a column exactly; in a list, columns are kept in
                // metadata order and unknown names are dropped, so "name,zzz,id" selects the id
                // and name columns.
                if(!proj.contains(",")){
                    for (TableFieldStructure structure : tableFieldStructures) {
                        if(proj.equals(structure.getAttributeName())){
                             projections_.add(structure);
                             break;
                        }
                    }
                }else {
                    String[] projection = proj.split(",");
                    for (TableFieldStructure structure : tableFieldStructures) {
                       if(SystemUtil.isContainItem(structure.getAttributeName(),projection)){//依然检查是否存在
                           projections_.add(structure);
                       }
                    }

                }
             }
            //------------------------for projection------------------------------------------------
            //------------------------for order by----------------------------------------------
            String orderby =buildOrderBy(servletRequest, tableFieldStructures);
            //------------------------for order by----------------------------------------------

            //------------------------for where 条件----------------------------------------------
            String where = buildWhere(servletRequest, tableFieldStructures, parameters_callback);
             //------------------------for where 条件----------------------------------------------
            String sql_projection = this.buildProjection(projections_);
            log.info("sql_projection:{} where:{} orderby:{} ",sql_projection,where,orderby);

            List<Map<String, Object>> records = talteVikMapper.list(developerid,tableName,sql_projection,where,orderby,offset,size);

            return R.ok(true).put("status", "success").put("datas",records);
        }

       /**
        * Hands the drop of this developer's table to tableBuilder.
        */
       @Override
        @Transactional
        public R dropTable(Long uid, String tbl_name) {
             tableBuilder.dropTable(uid,tbl_name);
             return R.ok(true).put("status", "success");
        }

        /**
         * Always throws, so any caller reaching it gets UnsupportedOperationException.
         */
        @Override
        @Transactional
        public void executeSql(Long developerid, String tableName, ServletRequest servletRequest) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        /**
         * Builds the column list for the select, or "*" when no projection is given.
         */
        private String buildProjection(List<TableFieldStructure> projection) {
            // Each column adds " `name` ," and the last comma is cut, so [id, name] gives " `id` ,
            // `name` ".
            if(projection==null || projection.isEmpty()) return "*";
            else {
                String result="";
                for (TableFieldStructure s : projection) {
                    result+=" "+quoteIdentifier(s.getAttributeName())+" ,";
                }
                result=result.substring(0,result.length()-1);
                return result;
            }
        }

        /**
         * Builds the where clause from the "where" parameter (column-condition-value, comma separated).
         */
        private String buildWhere(Map<String,String[]> servletRequest,List<TableFieldStructure> allFields, List<CallBackModel> parameters_callback) {
            // Each comma-separated item is column-op-value, such as age-xx-30, joined by the
            // sqlrelationship value or by And when none is given. An item that does not parse,
            // names an unknown column, uses an unknown operator or has a bad value makes the whole
            // result " ", so the query runs without any filter.
            if(servletRequest==null) return " ";
            String wh =null;
            if(servletRequest.containsKey("where")){
                wh=servletRequest.get("where")[0];
            }
            String sql_relationship=null;
            if(servletRequest.containsKey("sqlrelationship")){
                sql_relationship=servletRequest.get("sqlrelationship")[0];
            }
   
            SqlRelationship relationShip=SystemUtil.isTxtEmpty(sql_relationship)?null:SqlRelationship.fromValue(sql_relationship.toLowerCase());
            UniversalLogHolder.d(this.getClass().getName(), "--->where:"+wh); 
            // A where value without any "-" cannot hold a single condition and means no filter.
            if(SystemUtil.isTxtEmpty(wh)) return " ";
            if(!wh.contains("-")) return " ";
            String[] tmp = wh.split(",");
            if(tmp.length==0){
                return " ";
            }else{
                StringBuilder where_sql=new StringBuilder();
                for (int y = 0; y < tmp.length; y++) {
                    if(SystemUtil.isTxtEmpty(tmp[y]))continue;
                    // A value containing "-" splits into more than three parts, so that item, and
                    // with it the whole filter, is dropped.
                    String[] conds = tmp[y].split("-");
                    if(conds==null || conds.length!=3){
                        return " ";
                    }else{
                        if(SystemUtil.isTxtEmpty(conds[0])||SystemUtil.isTxtEmpty(conds[1])||SystemUtil.isTxtEmpty(conds[2])){
                           return " ";
                        }else if(!TalteVikUtils.isFieldExsit(allFields,conds[0])){
                             return " ";
                        }else if(conds[1].length()!=2 && conds[1].length()!=4){
                            return " ";
                        }else{
                           QueryCondition cond_=QueryCondition.fromValue(conds[1]);
                             if(cond_==null){
                                 return " ";
                             }
                             String colName=conds[0];
                             String colValue=conds[2];
                             TableFieldStructure dt=TalteVikUtils.getFieldType(allFields,conds[0]);
                             // The value is checked against the column type with a throwaway
                             // R.error() as the message sink; only the true or false result
                             // matters here.
                             if (isFieldInValid(colName, colValue, dt, R.error())) {
                                 return " ";
                             }

                             parameters_callback.add(new CallBackModel(colName, colValue,UniversalDBColumType.fromValue(dt.getAttributeType())));

                              // The ordering operators need isNumeric values and write them
                              // unquoted, while Equals and Like quote and escape the value, so a
                              // Like value keeps any % wildcards the caller sent.
                              switch(cond_){
                                 case  LessThan:
                                     if(!SystemUtil.isNumeric(colValue)){//运算不支持字符串
                                         return " ";
                                     }
                                     where_sql.append(" ").append(quoteIdentifier(conds[0])).append(" ").append(" <  ").append(colValue).append(" ");
                                     break;
                                 case  Equals:
                                     where_sql.append(" ").append(quoteIdentifier(conds[0])).append(" ").append(" =  '").append(escapeSqlLiteral(colValue)).append("' ");
                                     break;
                                 case  GreaterAndEqual:
                                     if(!SystemUtil.isNumeric(colValue)){
                                         return " ";
                                     }
                                     where_sql.append(" ").append(quoteIdentifier(conds[0])).append(" ").append(" >=  ").append(colValue).append(" ");
                                     break;
                                 case  LessAndEqual:
                                     if(!SystemUtil.isNumeric(colValue)){
                                         return " ";
                                     }
                                     where_sql.append(" ").append(quoteIdentifier(conds[0])).append(" ").append(" <=  ").append(colValue).append(" ");
                                     break;
                                 case GreaterThan:
                                     if(!SystemUtil.isNumeric(colValue)){//运算不支持字符串
                                         return " ";
                                     }
                                     where_sql.append(" ").append(quoteIdentifier(conds[0])).append(" ").append(" > ").append(colValue).append(" ");
                                     break;
                                 case Like:
                                     where_sql.append(" ").append(quoteIdentifier(conds[0])).append(" ").append(" like  '").append(escapeSqlLiteral(colValue)).append("' ");
                                     break;
                                     default:
                                          return " ";
                            }

                             // The joiner goes after every item except the one at the last index
                             // of tmp.
                             if(y!=tmp.length-1){
                                 where_sql.append(relationShip==null?SqlRelationship.And.getValue():relationShip.getValue());
                             }
                            
                        }
                    }
                }

                return where_sql.toString();
            }

        }

        /**
         * Escapes a value for use inside a single-quoted MySQL string literal.
         */
        private String escapeSqlLiteral(String value) {
            // Doubles each backslash and each single quote, so O'Brien becomes O''Brien and a\b
            // becomes a\\b inside the quotes.
            if(value==null) return null;
            return value.replace("\\","\\\\").replace("'","''");
        }

        /**
         * Quotes a name for use as a MySQL identifier.
         */
        private String quoteIdentifier(String name) {
            // Wraps the name in backticks and doubles any backtick inside it, so a`b becomes
            // `a``b`.
            return "`"+name.replace("`","``")+"`";
        }

        /**
         * Turns orderby into an ORDER BY clause: column-1 sorts ascending and column-0 descending.
         * Returns null when the parameter is absent, empty or has no valid item.
         */
        private String buildOrderBy( Map<String,String[]> servletRequest,List<TableFieldStructure> allFields) {
            if(allFields==null || allFields.isEmpty()){
                return null;
            }

            if(servletRequest==null) return null;
            if(!servletRequest.containsKey("orderby")){
                return null;
            }
                 String odb=servletRequest.get("orderby")[0];
                 log.info("the orderby is--->"+odb);

                 if(SystemUtil.isTxtEmpty(odb)){
                    return null;
                 }

                 if(!odb.contains("-")){
                    return null;
                 }
                 // The single form is refused unless its direction is exactly 1 or 0, and "age-1"
                 // gives " ORDER BY `age` asc ".
                 if(!odb.contains(",")){//单个元素
                    String[] conds=odb.split("-");
                    if(conds==null || conds.length!=2){
                        return null;
                    }else if(!"1".equals(conds[1])&&!"0".equals(conds[1])){
                        return null;
                    }else if(!TalteVikUtils.isFieldExsit(allFields, conds[0])){
                        return null;
                    }

                    return (" ORDER BY "+quoteIdentifier(conds[0])+("1".equals(conds[1])?" asc ":" desc "));
                 }else{//多个元素
                     // In a list, items without "-", with a wrong part count or with an unknown
                     // column are skipped, and any direction other than "1" sorts descending.
                     String[] ords = odb.split(",");
                     if( ords==null || ords.length<=0){
                         return null;
                     }

                     StringBuilder target_ord=new StringBuilder(" ORDER BY ");
                     for (String item : ords) {
                          if(SystemUtil.isTxtEmpty(item)){
                              continue;
                          }else if(!item.contains("-")){
                              continue;
                          }else {
                              String[] it_ord=item.split("-");
                              if( it_ord==null || it_ord.length!=2){
                                  continue;
                              }else if(!TalteVikUtils.isFieldExsit(allFields, it_ord[0])){
                                  continue;
                              }else {
                                  target_ord.append(quoteIdentifier(it_ord[0])).append(" ").append("1".equals(it_ord[1])?" asc ":" desc ").append(" ,");
                              }
                          }

                     }

                     //no valid order item
                     if(target_ord.length()==" ORDER BY ".length()){
                         return null;
                     }

                            // Drops the trailing comma, so "age-0,name-1" gives " ORDER BY `age`
                            // desc  ,`name`  asc  ".
                            target_ord.deleteCharAt(target_ord.length()-1);
                            log.info("the target_orderby--->"+target_ord);

                     return target_ord.toString();
                 }

        }


    /**
     * Booleans are normalised to "1" or "0": anything that is not 1, y, Y, yes or true, including an
     * empty string, becomes "0". Values of other types are returned as they are.
     */
    private String normaliseBoolean(TableFieldStructure fieldStructure, String value) {
        // Every boolean input ends as "1" or "0": a null value matches none of the true spellings
        // and so becomes "0".
        if(!UniversalDBColumType.DBColumBoolean.getValue().equals(fieldStructure.getAttributeType())){
            return value;
        }
        return ("1".equals(value) || "y".equals(value) || "Y".equals(value)
                || "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value))?"1":"0";
    }

    /**
     * A number, date or boolean column (the types whose fallback default is "0") takes no '', so an
     * empty value there, which only a nullable column lets through, is written as NULL.
     */
    private String emptyNumberAsNull(TableFieldStructure fieldStructure, String value) {
        // Only short, float, double, int, long, boolean and date columns have "0" as their
        // fallback default; booleans are already "1" or "0" by here, so in effect number and date
        // columns are the ones changed.
        return SystemUtil.isTxtEmpty(value) && "0".equals(getDefaultValue(fieldStructure))?null:value;
    }

    /**
     * for table field
     */
    private String getDefaultValue(TableFieldStructure fieldStructure) {
        // Number, boolean and date types fall back to "0" and every text type to an empty string;
        // any other value of fromValue reaches the default branch and also gets "".
        switch(UniversalDBColumType.fromValue(fieldStructure.getAttributeType())){
          case DBColumByte:
            return "";
          case DBColumShort:
            return "0";
          case DBColumFloat:
            return "0";
          case DBColumDouble:
            return "0";
          case DBColumInt:
            return "0";
          case DBColumLong:
            return "0";
          case DBColumBoolean:
            return "0";
          case DBColumString:
            return "";
          case DBColumDate:
              return "0";

          case DBColumChar:
          case DBColumVarChar8:
          case DBColumVarChar16:
          case DBColumVarChar24:
          case DBColumVarChar32:
          case DBColumVarChar64:
          case DBColumVarChar128:
          case DBColumVarChar255:
            return "";
          default:
              return "";

        }
    }



    /**
     * Returns true when the value is invalid, putting a message into errors. The checks run in
     * order: required, then numeric type, then regex, then date. The value is appended to ""
     * first, so a null value is tested as the text "null", not as empty.
     */
    private boolean isFieldInValid(String columName, String attributeValue, TableFieldStructure tableFieldStructure, Map<String, Object> errors) {
        if(SystemUtil.isTxtEmpty(attributeValue+"")&& !tableFieldStructure.isNullable()){//null not allowed
            errors.put(columName,"Value of "+ columName + " is null");
             return true;
        }
        // An empty value that gets here belongs to a nullable column, so it has nothing to check.
        if(SystemUtil.isTxtEmpty(attributeValue+"")) return false;

        // Short, int, long, float, double and date values must pass SystemUtil.isNumeric, so "12a"
        // in an int column fails with a type message.
        if(
            UniversalDBColumType.DBColumDouble.getValue().equals(tableFieldStructure.getAttributeType())
            ||UniversalDBColumType.DBColumFloat.getValue().equals(tableFieldStructure.getAttributeType())
            ||UniversalDBColumType.DBColumInt.getValue().equals(tableFieldStructure.getAttributeType())
            ||UniversalDBColumType.DBColumLong.getValue().equals(tableFieldStructure.getAttributeType())
            ||UniversalDBColumType.DBColumDate.getValue().equals(tableFieldStructure.getAttributeType())
            ||UniversalDBColumType.DBColumShort.getValue().equals(tableFieldStructure.getAttributeType())
          ){
              //判断字段的数据类型是否正确
              if(!SystemUtil.isNumeric(attributeValue+"")){
                    errors.put(columName,"type of "+columName + " is "+tableFieldStructure.getAttributeType()+",the value is :"+attributeValue+",but it is not in number format!");
                    return true;
              }
         }

            //正则表达式验证用户提交的数据
            if(!tableFieldStructure.isNullable()
              &&!SystemUtil.isTxtEmpty(tableFieldStructure.getRegexPattern())
            ){
              Pattern pattern = Pattern.compile(tableFieldStructure.getRegexPattern());
              Matcher matcher = pattern.matcher(attributeValue+"");

              if (!matcher.matches()) {
                    // This message is keyed by the value itself rather than by the column name.
                    errors.put(attributeValue+"","the type of "+tableFieldStructure.getAttributeName() + tableFieldStructure.getAttributeType()+" the value is :"+attributeValue+",it does not match regex:"+tableFieldStructure.getRegexPattern());
                 return true;
              }

            }

            // A date is accepted only as a number, such as a millisecond value, never as a
            // formatted date.
            if(UniversalDBColumType.DBColumDate.getValue().equals(tableFieldStructure.getAttributeType())){
                     if(!SystemUtil.isNumeric(attributeValue)){
                         errors.put(columName,"type of "+columName + " is java.util.Date,please re-design the field type to java long type ,UniversalDBColumType.DBColumDate& no longer been supported !");
                         return true;
                     }
            }
        return false;
    }

    /**
     * Returns the developer's table names straight from the repo mapper.
     */
    @Override
    @Transactional(readOnly = true)
    public List<String> listAllMyTables(Long uid) {
        return tableRepoMapper.listAllMyTables(uid);
    }
    /**
     * Returns the stored column definitions under "datas" once the repo entry and the _meta table
     * both exist; 1004 means missing from the repo and 1005 means the meta table is missing in
     * MySQL.
     */
    @Override
     @Transactional(readOnly = true)
    public R getTableStructure(Long developerid, String tableName) {      
        if(!tableRepoMapper.isExsitsInMyRepo(developerid, tableName)){
                return R.error(1004,"table does not Exsit in my repo!");
            }else if (!dBSQLServerMapper.tableExsits(tableName + "_" + developerid+"_meta")) {
                return R.error(1005,"table does not Exsit in MySql!");
            }else{
               return R.ok(true).put("datas", tableRepoMapper.loadMetaData(developerid, tableName));
            }
    }

}
