package pages;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Writes the parameter q unescaped: an HTML page at /page, plain text elsewhere. Rewritten by the dataflow. */
public class EchoServlet extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String q = request.getParameter("q");
        response.setContentType("/page".equals(request.getServletPath()) ? "text/html" : "text/plain");
        response.getWriter().write("<html><body><p>" + q + "</p></body></html>");
    }
}
