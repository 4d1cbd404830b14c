package org.velriren.enterprise.agent.core.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The filter the agent plants in the container for every request. Its class file is packed as a
 * .loadclass resource and defined in the container's class loader by ServerClassTransformer.
 * It passes each HTTP request on with request and response wrapped, then writes the captured
 * response body out.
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
        DevtoolResponseWrapper wrappedResponse = new DevtoolResponseWrapper((HttpServletResponse) response);
        chain.doFilter(new DevtoolRequestWrapper((HttpServletRequest) request), wrappedResponse);
        byte[] content = wrappedResponse.getContent();
        if (content.length > 0) {
            response.getOutputStream().write(content);
        }
    }

    public void destroy() {
    }
}
