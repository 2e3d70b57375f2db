/*
 * Handles per-developer table operations under the /taltevik prefix: creating and dropping tables,
 * inserting, batch inserting, deleting, updating and listing records, and reading table lists and
 * structures. Each handler takes the developer id, and usually a table name, from the path and
 * hands them to jService together with the request parameters or the raw body. Most handlers
 * accept a token from the taltevikToken parameter or the Authorization header; CreateTable checks
 * that one is present, and logout passes one to the developer service. Most results are wrapped
 * under data in a fresh R.ok response, while listRecords and getMyTable return the service's R
 * directly.
 */
package com.taltevik.web.jcloudserver.controller;

import com.taltevik.web.jcloudserver.beans.AppTag;
import com.taltevik.web.jcloudserver.beans.JDeveloper;
import com.taltevik.web.jcloudserver.mapper.TableRepoMapper;
import com.taltevik.web.jcloudserver.service.JDeveloperService;
import com.taltevik.web.jcloudserver.service.jService;
import com.taltevik.web.jcloudserver.utils.R;
import com.dalvarel.itool.SystemUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/taltevik")
public class HomeController {
    private static final Logger log = LoggerFactory.getLogger(HomeController.class);

    @Autowired
    private AppTag appTag;

    @Autowired
    private jService service;

    @Autowired
    private TableRepoMapper tableRepoMapper;

    @Autowired
    private JDeveloperService developerService;

    @RequestMapping(value = "/test", produces = "application/json")
    @ResponseBody
    public JDeveloper world(Map map
            , Map map2
            , Model model
            , Model model2) {

        // Spring hands the same request model object to Map and Model parameters, so this
        // comparison is true, and only its result is logged.
        boolean b = (map2 == model);
        log.info("======request for /test:" + b);
        // The developer is returned as is and written as JSON, not wrapped in an R response.
        JDeveloper jDeveloper = this.developerService.getById(90L);
        log.info("......{}", jDeveloper);
        return jDeveloper;
    }

    @GetMapping("/thyme")
    public String thyme(Model model){
        model.addAttribute("hello", "world");
        // Without @ResponseBody this return value is a view name, so the view named ok renders
        // with hello set to world.
        return "ok";
    }

    @ResponseBody
    @PostMapping(value = "/{developerid}/{tablename}/create", produces = "application/json")
    public R CreateTable(
            @PathVariable("developerid") Long developerid,
            @PathVariable("tablename") final String tableName,
            @RequestParam(value = "taltevikToken", required = false) String token,
            @RequestHeader(value = "Authorization",required = false) String token_header,
            @RequestBody String fullBody,
            HttpServletRequest servletRequest,
            HttpServletResponse servletResponse) {
        // fullBody is the raw request body text; @RequestBody is required by default, so a request
        // with no body is rejected before this method runs.
        log.info("full RequestBody:{}", fullBody);

        // Fails with code 1000 only when both token sources are empty; a non-empty value in either
        // one is enough to continue.
        if(SystemUtil.isTxtEmpty(token) && SystemUtil.isTxtEmpty(token_header)) {
            return R.error(1000, "Token is empty.");
        }

        if(SystemUtil.isTxtEmpty(tableName)) return  R.error(1001, "tableName is empty!");

        // The service result, success or error, is nested under data inside an outer R.ok, so a
        // client must read data to see a service failure.
        R r = service.createTable(developerid, tableName, fullBody);
        log.info("CreateTable======={}", r);
        return R.ok().put("data", r);
    }


    @ResponseBody
    @RequestMapping(value = "/{developerid}/{tablename}/insert", method = RequestMethod.POST, produces = "application/json")
    public R insertRecord(@PathVariable("developerid") Long developerid,
                          @PathVariable("tablename") String tablename,
                          @RequestParam(value = "taltevikToken", required = false) String token,
                          @RequestHeader(value = "Authorization",required = false) String token_header,
                          HttpServletRequest servletRequest,
                          HttpServletResponse servletResponse) {
        // getParameterMap holds every query and form parameter as String arrays, including
        // taltevikToken when it is sent as a parameter, so the service sees it alongside the
        // record fields.
        R r = service.insert(developerid, tablename, servletRequest.getParameterMap());
        log.info("insertRecord======={}", r);
        return R.ok().put("data", r);
    }

    @ResponseBody
    @RequestMapping(value = "/{developerid}/{tablename}/batchinsert", method = RequestMethod.POST, produces = "application/json")
    public R batchInsertRecords(@PathVariable("developerid") Long developerid,
                             @PathVariable("tablename") String tablename,
                             @RequestParam(value = "taltevikToken", required = false) String token,
                             @RequestHeader("Authorization") String token_header,
                             @RequestBody String fullBody,
                             HttpServletRequest servletRequest,
                             HttpServletResponse servletResponse) {
        // Unlike the optional header on the other handlers, Authorization is required here, so
        // Spring rejects a request lacking that header before insertBatch receives the raw body.
        return R.ok().put("data", service.insertBatch(developerid, tablename, fullBody));
    }


    /**
     * Delete records
     */
    @ResponseBody
    @RequestMapping(value = "/{developerid}/{tablename}/delete", method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS}, produces = "application/json")
    public R deleteRecords(@PathVariable("developerid")Long developerid,
                          @PathVariable("tablename") String tablename,
                          @RequestParam(value = "taltevikToken", required = false) String token,
                          @RequestHeader(value = "Authorization",required = false) String token_header,
                          HttpServletRequest servletRequest,
                          HttpServletResponse servletResponse){
        // The service picks the records to delete from the request parameters; GET and OPTIONS are
        // accepted as well as POST, so query parameters alone can drive a delete.
        return R.ok().put("data", service.delete(developerid, tablename, servletRequest.getParameterMap()));
    }

    @ResponseBody
    @RequestMapping(value = "/{developerid}/{tablename}/update", method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS}, produces = "application/json")
    public R updateRecord(@PathVariable("developerid")Long developerid,
                        @PathVariable("tablename") String tablename,
                        @RequestParam(value = "taltevikToken", required = false) String token,
                        @RequestHeader(value = "Authorization",required = false) String token_header,
                        HttpServletRequest servletRequest,
                        HttpServletResponse servletResponse) {
        // updateById receives the full parameter map, and the service decides which entry names
        // the record.
        return R.ok().put("data", service.updateById(developerid, tablename, servletRequest.getParameterMap()));
    }

    @ResponseBody
    @RequestMapping(value = "/{developerid}/{tablename}/get", method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS}, produces = "application/json")
    public R listRecords(@PathVariable("developerid")Long developerid,
                        @PathVariable("tablename") String tablename,
                        @RequestParam(value = "taltevikToken", required = false) String token,
                        @RequestHeader(value = "Authorization",required = false) String token_header,
                        HttpServletRequest servletRequest,
                        HttpServletResponse servletResponse) {
        // The service's R is returned directly, so its own code and keys reach the client without
        // a data wrapper.
        return service.list(developerid, tablename, servletRequest.getParameterMap());
    }

    @ResponseBody
    @RequestMapping(value = "/{developerid}/{tableName}/dropTable", method = RequestMethod.POST, produces = "application/json")
    public R dropTable(@PathVariable("developerid")final Long developerid,
                       @PathVariable("tableName")final String tableName,
                       @RequestParam(value = "taltevikToken", required = false) String token,
                       @RequestHeader(value = "Authorization",required = false) String token_header,
                       HttpServletRequest servletRequest ,HttpServletResponse response){
        // The path variable here is tableName, matching the {tableName} segment; renaming one
        // without the other breaks binding.
        return R.ok().put("data", this.service.dropTable(developerid, tableName));
    }


    @ResponseBody
    @RequestMapping(value = "/{developerid}/tables", method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT}, produces = "application/json")
    public R getMyTables(@PathVariable("developerid") Long developerid,
                         @RequestParam(value = "taltevikToken", required = false) String token,
                         @RequestHeader(value = "Authorization",required = false) String token_header,
                         HttpServletRequest servletRequest ,HttpServletResponse response) {
        // Only the developer id is needed; the service lists that developer's tables, and the
        // result goes under data.
        return R.ok().put("data", this.service.listAllMyTables(developerid));
    }

    @ResponseBody
    @RequestMapping(value = "/{developerid}/{tableName}/table", method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT}, produces = "application/json")
    public R getMyTable(@PathVariable("developerid") Long developerid,
                        @PathVariable("tableName") final String tableName,
                        HttpServletRequest servletRequest ,HttpServletResponse response) {
        // This handler declares no token parameters and returns the service's R directly.
        return this.service.getTableStructure(developerid, tableName);
    }

    @ResponseBody
    @RequestMapping(value = "/{developerid}/logout", method = {RequestMethod.POST, RequestMethod.GET, RequestMethod.OPTIONS, RequestMethod.PUT}, produces = "application/json")
    public R logout(@PathVariable("developerid") Long developerid,
                    @RequestParam(value = "taltevikToken", required = false) String token,
                    @RequestHeader(value = "Authorization",required = false) String token_header,
                    HttpServletRequest servletRequest ,HttpServletResponse response){
        // The header wins whenever it is present, even if blank: with Authorization empty and
        // taltevikToken abc, the empty header value is passed, and the parameter is used only when
        // the header is absent.
        return developerService.logout(token_header == null ? token : token_header);
    }
}
