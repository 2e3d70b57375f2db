/*
 * MyBatis plugin that logs what passes through the executor and the statement handler, then lets
 * each call proceed and returns its original result. It intercepts Executor.update,
 * StatementHandler.prepare and both Executor.query overloads. For a query it logs the mapped
 * statement id, the id mappings of each result map, the SQL bound for the parameter object, the
 * row bounds and the result handler. For prepare it logs the raw arguments. No argument or result
 * is altered, so the plugin affects only logging.
 */
package com.taltevik.web.jcloudserver.config;

import java.sql.Connection;
import java.util.List;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Intercepts({
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class,
                ResultHandler.class, CacheKey.class, BoundSql.class})})

public class MybatisGenericFinder implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(MybatisGenericFinder.class);

    // Argument positions that are the same in both query overloads, which is why one set of
    // indexes serves the four-argument and six-argument forms.
    static int MAPPED_STATEMENT_INDEX = 0;
    static int PARAMETER_INDEX = 1;
    static int ROWBOUNDS_INDEX = 2;
    static int RESULT_HANDLER_INDEX = 3;

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        log.info("invocation.getTarget().getClass:{}",invocation.getTarget().getClass());
        log.info("invocation.getMethod().getName:{}",invocation.getMethod().getName());
        Object[] queryArgs = invocation.getArgs();
        log.info("queryArgs length:{},queryArgs:{}",queryArgs.length,queryArgs);
        for(Object it:queryArgs){
            if(it!=null)
                log.info("class:{}",it.getClass());
        }
        // Dispatch is by method name, so "update" falls into neither branch and gets only the
        // generic argument logging above.
        if ("query".equals(invocation.getMethod().getName())) {
            // Indexes 0 to 3 exist in both query signatures, which take four and six arguments.
            MappedStatement mappedStatement = (MappedStatement) queryArgs[MAPPED_STATEMENT_INDEX];
            Object parameter = queryArgs[PARAMETER_INDEX];
            Object row_bounds = queryArgs[ROWBOUNDS_INDEX];
            Object result_handler = queryArgs[RESULT_HANDLER_INDEX];
            List<ResultMap> resultMaps = mappedStatement.getResultMaps();
            resultMaps.forEach(resultMap->{
                log.info("resultMaps:{}",resultMap.getIdResultMappings());
            });
            // The SQL from getBoundSql keeps its ? placeholders; parameter values are logged
            // separately.
            BoundSql boundSql = mappedStatement.getBoundSql(parameter);
            String sql = boundSql.getSql();
            String name = mappedStatement.getId();
            log.info("拦截的方法名是:" + name + ",sql是:" + sql + ",参数是:" + parameter);
            log.info("row_bounds:{},result_handler:{}",row_bounds,result_handler);

        } else if ("prepare".equals(invocation.getMethod().getName())) {
            log.info("Args in prepare:{}",invocation.getArgs());
        }
        // proceed runs the intercepted call or the next plugin in the chain, and its result or
        // exception passes through unchanged.
        Object proceed = invocation.proceed();
        log.info("proceed object------->{}",proceed);


        return proceed;
    }
}
