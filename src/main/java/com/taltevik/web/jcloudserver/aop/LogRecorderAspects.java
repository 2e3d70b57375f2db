/*
 * Logs calls to every public method of any class in the service package or its subpackages, using
 * four advices that share one pointcut. Arguments are logged before the call, the return value on
 * normal exit and the exception on a throw. The method name is logged after either outcome, with
 * an extra line when the method carries @Cacheable. With Spring's proxy-based AOP only calls that
 * go through the bean proxy are seen, so a service calling its own method directly is not logged.
 */
package com.taltevik.web.jcloudserver.aop;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class LogRecorderAspects {
    private static final Logger log = LoggerFactory.getLogger(LogRecorderAspects.class);

    /**
     * Matches any return type, any class under service or its subpackages, any method name and any
     * argument list.
     */
    @Pointcut("execution(public * com.taltevik.web.jcloudserver.service..*(..))")
    public void pointCut() {

    }

    @Before("pointCut()")
    public void logStart(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        log.info(joinPoint.getSignature().getName() + "运行。。。@Before:参数列表是：{" + Arrays.asList(args) + "}");
    }

    @After("com.taltevik.web.jcloudserver.aop.LogRecorderAspects.pointCut()")
    public void logEnd(JoinPoint joinPoint) {
        // Execution join points always carry a MethodSignature, so this cast holds.
        Method targetMethod = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if(targetMethod.isAnnotationPresent(Cacheable.class)){
            log.info("Cacheable...............=====");
        }
        // @After runs after both normal return and a thrown exception, like a finally block.
        log.info("{}结束。。。@After,method is:{}", targetMethod.getName(),targetMethod);
    }

    @AfterReturning(value = "pointCut()", returning = "result")
    public void logReturn(JoinPoint joinPoint, Object result) {


        log.info(joinPoint.getSignature().getName() + "正常返回。。。@AfterReturning:运行结果：{" + result + "}");
    }

    /**
     * Binding the parameter as Exception limits this advice to Exception and its subclasses, so an
     * Error thrown by a service is not logged here.
     */
    @AfterThrowing(value = "pointCut()", throwing = "exception")
    public void logException(JoinPoint joinPoint, Exception exception) {
        log.info(joinPoint.getSignature().getName() + "异常。。。异常信息：{" + exception + "}");
    }
}
