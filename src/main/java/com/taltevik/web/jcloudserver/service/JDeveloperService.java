/*
 * Declares the developer account contract on top of the MyBatis-Plus IService CRUD operations:
 * login, logout, registration, activation, lookup by id and token checking, with several calls
 * answering with R.
 */
package com.taltevik.web.jcloudserver.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.taltevik.web.jcloudserver.beans.JDeveloper;
import com.taltevik.web.jcloudserver.utils.R;

@Deprecated
public interface JDeveloperService extends IService<JDeveloper> {

    R login(String email, String passwd);

    R logout(String taltevikToken);

    R register(JDeveloper jdeveloper);

    R activeDeveloper(String email);

    JDeveloper getJdeveloperById(Long id);

    boolean isTokenValid(String token);

    void asyncMethod();

    void scheduledMethod();
}
