package org.velriren.enterprise.agent.core.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The request as the application sees it behind the devtool filter.
 */
public class DevtoolRequestWrapper extends HttpServletRequestWrapper {

    public DevtoolRequestWrapper(HttpServletRequest request) {
        super(request);
    }
}
