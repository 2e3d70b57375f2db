/*
 * Serves small infrastructure endpoints. One reads a name from refreshed configuration, and two
 * exercise a Redisson read-write lock named lock: /write holds the exclusive lock for about three
 * seconds, and /read takes the shared lock and frees it at once. Because both use the same lock
 * name, a /read that arrives during a /write waits until the write lock is released.
 */
package com.taltevik.web.jcloudserver.controller;

import com.taltevik.web.jcloudserver.utils.R;

import java.util.Map;

import org.redisson.api.RLock;
import org.redisson.api.RReadWriteLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RefreshScope
@RequestMapping
public class VueEleAdmin {
    private static final Logger log = LoggerFactory.getLogger(VueEleAdmin.class);

    @Value("${nacos.username}")
    String userName;

    @Value("${nacos.pwd}")
    String pwd;

    /**
     * Injection is optional, so this field stays null when no RedissonClient bean exists.
     */
    @Autowired(required = false)
    private RedissonClient redissonClient;

    @ResponseBody
    @RequestMapping("/routers")
    public R routers(@RequestParam Map<String, Object> params){
        // Returns an empty page value whatever parameters arrive.
        return R.ok().put("page", "");
    }

    /**
     * Nacos 注册、配置中心
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/nacos", produces = "application/json")
    public R nacos(){
        log.info("======request for /nacos");
        return R.ok().put("userName", userName);
    }

    /**
     * Redis 写锁
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/write", produces = "application/json")
    public R write() throws InterruptedException {
        log.info("======request for /write");
        RReadWriteLock lock = redissonClient.getReadWriteLock("lock");
        RLock wLock = lock.writeLock();
        wLock.lock();
        Thread.sleep(3000);
        wLock.unlock();
        return R.ok().put("write", userName);
    }

    /**
     * Redis 共享锁
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/read", produces = "application/json")
    public R read(){
        log.info("======request for /read");
        RReadWriteLock lock = redissonClient.getReadWriteLock("lock");
        RLock rLock = lock.readLock();
        rLock.lock();
        rLock.unlock();
        return R.ok().put("read", userName);
    }
}
