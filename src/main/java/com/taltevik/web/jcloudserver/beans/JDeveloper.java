/*
 * Maps one row of the jdeveloper table to an entity with plain getters and setters, which
 * MyBatis-Plus fills when reading and reads when writing.
 */
package com.taltevik.web.jcloudserver.beans;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

/**
 * 表 jdeveloper 的一行；Serializable，因为 Redis 缓存 jdeveloper 保存它
 */
@TableName("jdeveloper")
public class JDeveloper implements Serializable {
    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so id is null until
     * MyBatis-Plus inserts the row and writes the generated key back.
     */
    @TableId(type = IdType.AUTO)
    private Long id;
    private String name;
    private String email;
    private String password;
    /**
     * A boxed Boolean, so it can be null as well as true or false. The tests see login refused
     * until /developer/active has been called for the account.
     */
    private Boolean enabled;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
