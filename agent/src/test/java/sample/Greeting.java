/*
 * Reads login and URL-encodes it only when an escape parameter is present, then writes it twice:
 * trimmed inside a paragraph, and upper-cased through the same writer seen as a Writer.
 */
package sample;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URLEncoder;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Servlet rewritten by DataFlowMethodVisitorTest: writes the login parameter back to the page. */
public class Greeting extends HttpServlet {

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String login = request.getParameter("login");
        // Only the parameter's presence counts; its value is never read.
        if (request.getParameter("escape") != null) {
            login = URLEncoder.encode(login, "UTF-8");
        }
        PrintWriter out = response.getWriter();
        out.write("<p>Hello " + login.trim() + "</p>");
        // Same object as out; the upcast makes the second write a Writer.write call.
        Writer writer = out;
        writer.write(login.toUpperCase());
    }
}
