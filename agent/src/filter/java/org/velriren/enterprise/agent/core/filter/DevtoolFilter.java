package org.velriren.enterprise.agent.core.filter;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.velriren.ee.commons.devtool.DevtoolData;
import org.velriren.ee.commons.devtool.DevtoolDataHolder;
import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;
import org.velriren.ee.devtool.Devtool;

/**
 * The filter the agent plants in the container for every request. Its class file is packed as a
 * .loadclass resource and defined in the container's class loader by ServerClassTransformer.
 * It keeps the request's DevtoolData on the thread while the request is handled (the dataflow
 * hooks add to it), passes the request on with request and response wrapped, then writes the
 * captured response body out, with the developer toolbar before the closing body tag of HTML pages.
 */
public class DevtoolFilter implements Filter {

    public void init(FilterConfig filterConfig) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        if (!(request instanceof HttpServletRequest) || !(response instanceof HttpServletResponse)) {
            chain.doFilter(request, response);
            return;
        }
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        DevtoolData data = new DevtoolData();
        data.setMethod(httpRequest.getMethod());
        data.setUri(httpRequest.getRequestURI());
        data.setAjaxRequest("XMLHttpRequest".equals(httpRequest.getHeader("X-Requested-With")));
        data.setInitialRequestDate(new Date());
        DevtoolDataHolder.setThreadLocalDevtoolData(data);
        // Taints left by an earlier request on this pooled thread do not carry over.
        ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().reset();
        DevtoolResponseWrapper wrappedResponse = new DevtoolResponseWrapper((HttpServletResponse) response);
        try {
            chain.doFilter(new DevtoolRequestWrapper(httpRequest), wrappedResponse);
            data.setEndRequestDate(new Date());
            data.setStatusCode(wrappedResponse.getStatus());
            byte[] content = wrappedResponse.getContent();
            String contentType = wrappedResponse.getContentType();
            if (contentType != null && contentType.startsWith("text/html")) {
                String encoding = wrappedResponse.getCharacterEncoding();
                String page = new String(content, encoding);
                int end = page.lastIndexOf("</body>");
                if (end >= 0) {
                    String toolbar = new Devtool(Collections.singletonList(data), httpRequest.getContextPath(), true)
                            .generateToolbar();
                    content = (page.substring(0, end) + toolbar + page.substring(end)).getBytes(encoding);
                }
            }
            if (content.length > 0) {
                response.setContentLength(content.length);
                response.getOutputStream().write(content);
            }
        } finally {
            DevtoolDataHolder.setThreadLocalDevtoolData(null);
        }
    }

    public void destroy() {
    }
}
