/*
 * Implements developer accounts on a MyBatis-Plus base mapper plus a token mapper and a repository
 * mapper. Registration rejects a duplicate email or a password that is not 32 characters long,
 * inserts the row and then creates that developer's repository. Activation calls activeByEmail
 * only for an existing account that isDeveloperEnabled does not report as enabled. Login compares
 * the stored password, builds a random token, stores it with an expiry and returns it; logout and
 * isTokenValid pass the token straight to the same token mapper. Lookups by id go through the
 * Spring cache "jdeveloper", which updateDeveloper refreshes and deleteById evicts.
 */
package com.taltevik.web.jcloudserver.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.taltevik.web.jcloudserver.beans.JDeveloper;
import com.taltevik.web.jcloudserver.mapper.JDeveloperMapper;
import com.taltevik.web.jcloudserver.mapper.JTokenMapper;
import com.taltevik.web.jcloudserver.mapper.TableRepoMapper;
import com.taltevik.web.jcloudserver.service.JDeveloperService;
import com.taltevik.web.jcloudserver.utils.R;
import com.dalvarel.IProtocol.beans.UsrToken;
import com.dalvarel.itool.SystemUtil;

import java.security.SecureRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Deprecated
@Service
@Transactional
public class JDeveloperServiceImpl extends ServiceImpl<JDeveloperMapper, JDeveloper> implements JDeveloperService {

    private static final Logger log = LoggerFactory.getLogger(JDeveloperServiceImpl.class);

    /**
     * Added to System.currentTimeMillis() at login, so it is in milliseconds and sets how long a
     * saved token stays valid.
     */
    private static final long tokenValidTime = 2942457856L;

    @Autowired
    private JTokenMapper jTokenMapper;

    @Autowired
    private TableRepoMapper tableRepoMapper;

    @Transactional(readOnly = true)
    @Override
    @Cacheable(cacheNames = "jdeveloper", key = "#id", condition = "#id>0", unless = "#result == null")
    public JDeveloper getJdeveloperById(Long id) {
        log.info("running getJdeveloperById in JDeveloperServiceImpl.....");
        return baseMapper.getJdeveloperById(id);
    }

    @Override
    public boolean isTokenValid(String token) {
        return jTokenMapper.isTokenValid(token);
    }

    @Transactional
    @Override
    public R register(JDeveloper developer) {

        // The email check runs first, so an existing email answers 1002 even when the password
        // would also fail.
        if (baseMapper.isDeveloperExsit(developer.getEmail())) {
            return R.error(1002, developer.getEmail() + " already Exsit!");
        }

        // Only the length is checked, so a 31-character password returns "invalid password!" and a
        // 32-character one of any content is accepted.
        if (developer.getPassword().length() != 32) {
            return R.error("invalid password!");
        }
        baseMapper.insertDeveloper(developer);

        // Runs after the insert and receives developer.getId() as read at that point.
        this.tableRepoMapper.createMyRepo(developer.getId());// create repository

        return R.ok(true).put("status", "ok").put("id", developer.getId());
    }

    @Transactional
    @CachePut(value = "jdeveloper", key = "#result.id") // update cache
    public JDeveloper updateDeveloper(JDeveloper developer) {
        baseMapper.updateById(developer);
        return developer;
    }

    @Transactional
    @CacheEvict(value = "jdeveloper", key = "#id") // 清理缓存
    public void deleteById(Long id) {
    }

    @Transactional(readOnly = true)
    @Async // 异步方法
    @Override
    public void asyncMethod() {

    }

    @Transactional(readOnly = true)
    @Scheduled(cron = "0 * * * * MON-FRI") // 定时方法
    @Override
    public void scheduledMethod() {
        log.info("running scheduledMethod in JDeveloperServiceImpl.......");
    }

    @Transactional
    @Override
    public R activeDeveloper(String email) {

        if (!baseMapper.isDeveloperExsit(email)) {
            return R.error("Developer does not exsit!");
        }

        // Boolean.TRUE.equals treats a null answer from the mapper as not enabled, so activation
        // goes ahead.
        if (Boolean.TRUE.equals(baseMapper.isDeveloperEnabled(email))) {
            return R.error("Developer has already enabled!");
        }

        baseMapper.activeByEmail(email);

        return R.ok(true).put("status", "success");
    }

    @Transactional
    @Override
    public R login(String email, String passwd) {

        //校验用户信息
        JDeveloper developer = baseMapper.findDeveloperByEmail(email);

        // An unknown email and a wrong password give the same 1001 error; the comparison is exact
        // and case-sensitive.
        if (developer != null &&
                passwd.equals(developer.getPassword())) {

            // The token is the developer id, an underscore and an MD5 over email, password,
            // current time and a fresh SecureRandom long, so two logins of one account give
            // different tokens.
            String secret = developer.getId() + "_" + SystemUtil.getMD5((email + "_" + passwd + "_" + System.currentTimeMillis() + "_" +
                    new SecureRandom().nextLong()).getBytes());

            //save the token in server side
            UsrToken ut = new UsrToken(secret, developer.getId() + "", System.currentTimeMillis() + tokenValidTime);
            // The UsrToken built above holds the secret, the developer id as text and the expiry;
            // it is saved before the token is returned to the caller.
            jTokenMapper.saveToken(ut);

            return R.ok(true).put("taltevikToken", secret);
        }
        return R.error(1001, " 登录失败,帐号密码错误或未激活!");
    }

    @Transactional
    @Override
    public R logout(String taltevikToken) {
        // The answer is "success" whatever the mapper does with the token.
        jTokenMapper.logoutToken(taltevikToken);
        return R.ok(true).put("status", "success");
    }


}
