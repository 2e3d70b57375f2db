/*
 * Spring MVC interceptor that lets a request through only when it carries a token that
 * JTokenMapper reports as valid. preHandle reads the token from the taltevikToken request
 * parameter or the Authorization header, and the parameter wins when both are present. When
 * neither is present, or the mapper rejects the token, it writes a JSON R.error body with code
 * 1005 and HTTP status 200. It then returns false, so the handler never runs.
 */
package com.taltevik.web.jcloudserver.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltevik.web.jcloudserver.mapper.JTokenMapper;
import com.taltevik.web.jcloudserver.utils.R;
import com.dalvarel.itool.SystemUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class LoginInterceptor  implements HandlerInterceptor {
    private static final Logger log= LoggerFactory.getLogger(LoginInterceptor.class);

    @Autowired
    private JTokenMapper jTokenMapper;

    //登陆检查
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws JsonProcessingException, IOException {
        log.info("=====LoginInterceptor.....");
        //判断
        String token = "";
        //1. 检测url和header中的token，url中优先
        String token_in_param = request.getParameter("taltevikToken");
        // The header value is used as-is, so a scheme prefix such as "Bearer " reaches the mapper
        // unchanged.
        String token_in_header = request.getHeader("Authorization");

        if (SystemUtil.isTxtEmpty(token_in_param) && SystemUtil.isTxtEmpty(token_in_header)) {
            //token无效
            response.setContentType("application/json");
            // A rejection still sends status 200, so clients must read the code field in the body
            // to detect it.
            response.setStatus(HttpStatus.OK.value());
            ObjectMapper objectMapper = new ObjectMapper();
            response.getWriter().write(objectMapper.writeValueAsString(R.error(1005, "Invalid request,token is empty!")));
            // Returning false after writing the body ends the request here, and the controller is
            // never invoked.
            return false;
        }
        // An empty or missing parameter falls back to the header.
        token = SystemUtil.isTxtEmpty(token_in_param)?token_in_header:token_in_param;

        //token合法性检查
        if(!jTokenMapper.isTokenValid(token)){
            // Same code 1005 as the missing-token case; only the message tells the two apart.
            response.setContentType("application/json");
            response.setStatus(HttpStatus.OK.value());
            ObjectMapper objectMapper = new ObjectMapper();
            response.getWriter().write(objectMapper.writeValueAsString(R.error(1005, "Invalid request,token is expired!")));
            return false;
        }

        // Reached only when a non-empty token passed isTokenValid.
        return true;
    }
}
