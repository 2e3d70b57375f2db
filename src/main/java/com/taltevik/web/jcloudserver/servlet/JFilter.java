package com.taltevik.web.jcloudserver.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebFilter(urlPatterns = {"/test/*", "/css/*"})
public class JFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(JFilter.class);

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        log.info("in JFilter.init");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        log.info("in JFilter.doFilter");
        // Without this call the request would stop at this filter, and no later filter or servlet
        // would produce a response.
        chain.doFilter(request, response);
    }

    @Override
    public void destroy() {
        log.info("in JFilter.destroy");
    }
}
