/*
 * Exposes developer account endpoints for login, registration, activation and token status checks.
 * Each one delegates to the developer service and returns its R result as JSON. Login hashes the
 * plain password before the service sees it, and it can reshape the reply for an admin web client.
 */
package com.taltevik.web.jcloudserver.controller;

import com.taltevik.web.jcloudserver.beans.JDeveloper;
import com.taltevik.web.jcloudserver.service.JDeveloperService;
import com.taltevik.web.jcloudserver.utils.R;
import com.dalvarel.itool.SystemUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DeveloperController {
    private static final Logger log = LoggerFactory.getLogger(DeveloperController.class);

    @Autowired
    private JDeveloperService developerService;

    @ResponseBody
    @RequestMapping(value = "/developer/login", produces = "application/json",
            method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT})
    public R developerLogin(@RequestParam("email")String email,
                            @RequestParam("developerpwd")String developerpwd,
                            @RequestParam(value = "adminweb", required = false)String adminweb,
                            HttpServletRequest servletRequest ,HttpServletResponse response) {

        // The service is given SystemUtil.getMD5 of the password bytes rather than the plain
        // password.
        R r = developerService.login(email, SystemUtil.getMD5(developerpwd.getBytes()));
        // Only the exact text "1" selects the admin shape; a missing adminweb arrives as null,
        // "1".equals(null) is false, and the plain service result is returned.
        if("1".equals(adminweb)) {
            // Reuses the login result, setting code to 20000 and data to text built from its
            // taltevikToken entry; for example, a token abc gives {token:'abc'}.
            return r.put("code", 20000).put("data", "{token:'"+r.get("taltevikToken")+"'}");
        }
        return r;
    }

    @ResponseBody
    @RequestMapping(value = "/developer/register", produces = "application/json",
            method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT})
    public R developerRegister(JDeveloper developer) {
        // With no annotation on the parameter, Spring binds request parameters by name onto a new
        // JDeveloper's properties before this call.
        return developerService.register(developer);
    }

    @ResponseBody
    @RequestMapping(value = "/developer/active", produces = "application/json",
            method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT})
    public R developerActive(@RequestParam("email") String email) {
        return developerService.activeDeveloper(email);
    }

    /**
     * 通过该接口，验证token的状态：Valid||InValid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/developer/tokenStatus", produces = "application/json",
            method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT})
    public R tokenStatus(@RequestParam("taltevikToken") String taltevikToken) {
        return R.ok().put("status", developerService.isTokenValid(taltevikToken));
    }

}
