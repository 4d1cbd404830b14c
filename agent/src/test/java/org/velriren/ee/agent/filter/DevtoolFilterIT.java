/*
 * Installs the agent's server and data-flow transformers into the running JVM, then starts an
 * embedded Tomcat with an echo servlet and checks over HTTP how its responses come back.
 * startTomcat first points the shared DataFlowConfig at the pages package, attaches an
 * Instrumentation through ByteBuddy, and calls two private static HdivAgent methods by reflection.
 * Only after that does it touch the nested Server class. Each test fetches pages through get,
 * using the port that Tomcat actually bound.
 */
package org.velriren.ee.agent.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.velriren.ee.agent.HdivAgent;
import org.velriren.ee.commons.IOUtils;
import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfig;
import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfigHolder;

import pages.EchoServlet;

/** Embedded Tomcat with the transformers added as the start does after the licence check; runs on the agent jar. */
public class DevtoolFilterIT {

    /**
     * Set once in startTomcat from the connector's real port, because Tomcat is asked for port 0;
     * get reads it for every request.
     */
    private static int port;

    @BeforeClass
    public static void startTomcat() throws Exception {
        DataFlowConfig config = DataFlowConfigHolder.getInstance();
        // EchoServlet lives in the pages package, so this puts it inside the classes the data-flow
        // transformer includes.
        config.setPackages(Collections.singletonList("pages"));
        config.setProjectsRootPackage("pages");
        // Attaches an agent to this JVM at run time and returns its Instrumentation, so the test
        // needs no -javaagent option.
        Instrumentation instrumentation = ByteBuddyAgent.install();
        for (String start : new String[] { "addServerTransformer", "addDataFlowTransformer" }) {
            Method method = HdivAgent.class.getDeclaredMethod(start, Instrumentation.class);
            method.setAccessible(true);
            // The methods are static, so the receiver is null; if either is renamed,
            // getDeclaredMethod fails first with NoSuchMethodException.
            method.invoke(null, instrumentation);
        }
        // Server is first referenced here, after both transformers are registered.
        port = Server.start();
    }

    @AfterClass
    public static void stopTomcat() throws Exception {
        Server.tomcat.stop();
    }

    @Test
    public void htmlPageGetsTheToolbarAndTextIsLeftAsItWas() throws Exception {
        String page = get("/page?q=hello");
        int toolbar = page.indexOf("<div id=\"devtool-toolbar\">");
        // toolbar > 0 plus the closing-tag check means the toolbar comes after the echoed
        // paragraph and still inside the body.
        assertTrue(page, page.startsWith("<html><body><p>hello</p>") && toolbar > 0
                && page.indexOf("</body></html>") > toolbar);
        // (?s) lets .* cross newlines; the time is matched as any digits because it varies from
        // run to run.
        assertTrue(page, page.matches("(?s).*<b>GET</b> /page <b>Status:</b> 200 <b>Time:</b> \\d+ ms.*"));
        // The /text answer is compared whole: it gets no toolbar, and the decoded <b>x</b> is left
        // exactly as the servlet wrote it.
        assertEquals("<html><body><p><b>x</b></p></body></html>", get("/text?q=%3Cb%3Ex%3C/b%3E"));
    }

    @Test
    public void parameterWrittenUnescapedIsListedAsXss() throws Exception {
        String page = get("/page?q=%3Cb%3Ex%3C/b%3E");
        assertTrue(page, page.startsWith("<html><body><p><b>x</b></p>"));
        assertTrue(page, page.contains("1 vulnerability</span>"));
        assertTrue(page, page.contains("<b>XSS</b> (PARAMETER)<br><b>Parameter:</b> q<br><b>Value:</b> &lt;b&gt;x&lt;/b&gt;"));
        // Without q nothing is tainted, and the XSS recorded for the previous request does not
        // carry over.
        page = get("/page");
        assertTrue(page, page.contains("0 vulnerabilities</span>") && page.contains("No vulnerabilities."));
    }

    private static String get(String path) throws Exception {
        InputStream in = new URL("http://127.0.0.1:" + port + path).openStream();
        try {
            // ISO-8859-1 maps each byte to one char, so the body is compared without any decoding
            // failure.
            return new String(IOUtils.toByteArray(in), "ISO-8859-1");
        } finally {
            in.close();
        }
    }

    /** Tomcat's classes load only from here, after the transformers are in place. */
    private static class Server {

        static Tomcat tomcat;

        static int start() throws Exception {
            tomcat = new Tomcat();
            tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
            tomcat.setPort(0);
            // Bound to loopback, the same address that get requests.
            tomcat.getConnector().setProperty("address", "127.0.0.1");
            // Root context with no document base, so only the mapped servlet answers.
            Context context = tomcat.addContext("", null);
            Tomcat.addServlet(context, "echo", new EchoServlet());
            context.addServletMappingDecoded("/page", "echo");
            context.addServletMappingDecoded("/text", "echo");
            tomcat.start();
            return tomcat.getConnector().getLocalPort();
        }
    }
}
