/*
 * MyBatis mapper for developer accounts. Registration inserts a disabled row, activation by email
 * enables it, and login looks up only enabled accounts and compares the password in Java. Results
 * are cached per namespace in Ehcache, flushed every 30 minutes, and evicted after an hour idle,
 * least recently used first.
 */
package com.taltevik.web.jcloudserver.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.taltevik.web.jcloudserver.beans.JDeveloper;

import org.apache.ibatis.annotations.CacheNamespace;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Property;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.caches.ehcache.EhcacheCache;

@CacheNamespace(flushInterval = 1000 * 60 * 30, //30分钟-缓存刷新间隔
        implementation = EhcacheCache.class,
        properties = {
                @Property(name = "timeToIdleSeconds", value = "3600"),//1小时没有被访问就删除
                @Property(name = "memoryStoreEvictionPolicy", value = "LRU")//最少使用删除算法
        })
public interface JDeveloperMapper extends BaseMapper<JDeveloper> {

    @Select("select * from jdeveloper where id=#{id}")
    JDeveloper getJdeveloperById(Long id);

    // After the insert, the generated key is copied back into developer.id. The return value is
    // the affected row count.
    @Options(useGeneratedKeys = true, keyProperty = "id")
    @Insert("INSERT INTO jdeveloper( name, email, password , enabled) VALUES (#{name}, #{email}, #{password},FALSE)")
    int insertDeveloper(JDeveloper developer);

    @Delete("DELETE FROM jdeveloper WHERE id=#{id}")
    int deleteById(Long id);

    // Enables every row with that email and returns how many rows changed, which is 0 when the
    // email is unknown.
    @Update("UPDATE jdeveloper SET enabled=TRUE WHERE email=#{email}")
    int activeByEmail(String email);

    @Deprecated
    @Select("SELECT id FROM jdeveloper WHERE email=#{email} AND password=#{password} AND enabled=TRUE")
    Long developerLogin(@Param("email") String email, @Param("password") String password);

    @Select("SELECT id,password,enabled FROM jdeveloper WHERE email=#{email} AND enabled=TRUE")
    JDeveloper findDeveloperByEmail(@Param("email") String email);

    // Returns false when no enabled developer has the email, when the stored password is null, or
    // when it differs. The check is plain string equality against the stored value.
    default boolean login(@Param("email") String email, @Param("password") String password) {
        JDeveloper developer = findDeveloperByEmail(email);
        if (developer != null && developer.getPassword() != null && developer.getPassword().equals(password))
            return true;
        return false;
    }

    // Any count above zero maps to true.
    @Select("SELECT COUNT(id) FROM jdeveloper WHERE email=#{email}")
    boolean isDeveloperExsit(String email);

    // null when no developer has this email
    @Select("SELECT enabled FROM jdeveloper WHERE email=#{email}")
    Boolean isDeveloperEnabled(String email);


}
