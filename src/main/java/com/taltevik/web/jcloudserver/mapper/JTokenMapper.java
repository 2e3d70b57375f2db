/*
 * Stores login tokens with an absolute expiry in epoch milliseconds and checks them. A token
 * counts as valid only while it is unexpired and not marked deleted. Logout marks it deleted
 * instead of removing the row. Uses the same Ehcache settings as the developer mapper.
 */
package com.taltevik.web.jcloudserver.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvarel.IProtocol.beans.UsrToken;
import com.dalvarel.itool.SystemUtil;

import org.apache.ibatis.annotations.CacheNamespace;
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
public interface JTokenMapper extends BaseMapper<UsrToken> {
    @Options(useGeneratedKeys = true, keyProperty = "id")
    @Insert("INSERT INTO usr_token( token_value,usr_id, expire_timestamp) VALUES (#{tokenValue},#{belongToUid}, #{expireTimeStamp})")
    Integer saveToken(UsrToken token);

    // The expiry must be strictly later than expireTime, so a token expiring at exactly that
    // millisecond is invalid.
    @Select("SELECT COUNT(id) FROM usr_token WHERE token_value=#{token_value} AND expire_timestamp > #{expireTime} AND deleted=0")
    boolean isTokenValid(String token_value, @Param("expireTime") Long expireTime);

    // Soft delete: every row with that token value is marked, and the number of marked rows is
    // returned.
    @Update("UPDATE usr_token SET deleted=1 WHERE token_value=#{token}")
    Integer logoutToken(@Param("token") String token);

    default boolean isTokenValid(String token_value) {
        if (SystemUtil.isTxtEmpty(token_value)) return false;
        // Empty input returns false without a query. Otherwise the current epoch milliseconds
        // serve as the cutoff.
        return isTokenValid(token_value, System.currentTimeMillis());
    }


}
