/*
 * Serves one JSON lookup: a developer id taken from the URL path is passed to the developer
 * service, and the developer it finds is returned under data in an R response.
 */
package com.taltevik.web.jcloudserver.controller;

import com.taltevik.web.jcloudserver.beans.JDeveloper;
import com.taltevik.web.jcloudserver.service.JDeveloperService;
import com.taltevik.web.jcloudserver.utils.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CacheController {

    private static final Logger log = LoggerFactory.getLogger(CacheController.class);

    @Autowired
    private JDeveloperService developerService;


    @RequestMapping(value = "/getDeveloper/{did}", produces = "application/json")
    public R getDeveloper(@PathVariable("did") Long d_id){

        // Spring converts the did path segment to Long, so a non-numeric segment fails before this
        // method runs.
        JDeveloper developer = developerService.getJdeveloperById(d_id);
        log.info("======request for /test" + developer);
        return R.ok().put("data", developer);
    }

}
