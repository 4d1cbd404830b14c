/*
 * Renders the developer toolbar from DevtoolData records and checks its text: the request lines,
 * the AJAX label, the start-page warning, the vulnerability blocks with HTML-escaped values, and
 * the counts. data builds one finished request record. toolbar makes the first record the thread's
 * current one, renders, clears it again, and fails if any template token is left in the output.
 */
package org.velriren.ee.commons.devtool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.velriren.ee.commons.threat.SourceCodeVulnerability;
import org.velriren.ee.commons.threat.VulnerabilityOrigin;
import org.velriren.ee.commons.threat.VulnerabilityType;
import org.velriren.ee.devtool.Devtool;

/** Runs against the agent jar for its version; kept out of Devtool's package so that comes from the jar. */
public class DevtoolIT {

    /**
     * Fragments of the template's placeholders and class names; any of them in the output means a
     * substitution was missed.
     */
    private static final String[] TOKENS = { "hdiv-main-toolbar", "hdiv-content-toolbar", "-param", "hdiv-devtool-url",
            "hdiv-time-", "hdiv-ajax-request", "hdiv-method", "hdiv-status-code", "hdiv-warning-value",
            "hdiv-vulnerability-", "vulnerability-number" };

    @Test
    public void twoRequestsWithOneXssOnAStartPage() {
        // Lasts 120 ms, and its URI carries <i> to check that the request line is escaped.
        DevtoolData page = data("POST", "/app/save?x=<i>", 120, 302, false);
        page.setStartPage(true);
        page.addVulnerability(new SourceCodeVulnerability(VulnerabilityType.XSS, VulnerabilityOrigin.PARAMETER, "q",
                "<b>x</b>", "/app/save", "app.Page", 12));
        // Two requests totalling 120 + 80 = 200 ms; only the second is AJAX, so only its line gets
        // the yellow AJAX label.
        String toolbar = toolbar(true, page, data("GET", "/app/list", 80, 200, true));
        assertTrue(toolbar, toolbar.contains("Developer toolbar</b> 1.0-SNAPSHOT") && toolbar.contains("2 requests, 200 ms"));
        assertTrue(toolbar, toolbar.contains("<b>POST</b> /app/save?x=&lt;i&gt; <b>Status:</b> 302 <b>Time:</b> 120 ms"
                + "</div>\n<hr class=\"hdiv-hr-block\" /><div class=\"devtool-block-time\"><span class=\"hdiv-toolbar-status "
                + "hdiv-toolbar-status-yellow\">AJAX</span> <b>GET</b> /app/list <b>Status:</b> 200 <b>Time:</b> 80 ms"));
        // The start-page flag is the one warning.
        assertTrue(toolbar, toolbar.contains("1 warnings") && toolbar.contains("This is a start page."));
        assertTrue(toolbar, toolbar.contains("<b>XSS</b> (PARAMETER)<br><b>Parameter:</b> q<br><b>Value:</b> "
                + "&lt;b&gt;x&lt;/b&gt;<br><b>URL:</b> /app/save<br><b>File:</b> app.Page</div>"));
        // A single XSS gives the count 1 and the singular "1 vulnerability".
        assertTrue(toolbar, toolbar.contains("yellow-min\">1</span>\n<div class=\"alert-message\">1 vulnerability found"));
        assertTrue(toolbar, toolbar.contains("hdiv-toolbar-status-yellow\">1 vulnerability</span>"));
    }

    @Test
    public void emptyBlocksThenDatabaseVulnerabilities() {
        DevtoolData data = data("GET", "/app/find", 5, 200, false);
        // false leaves out the main toolbar; one plain GET with nothing recorded gives the
        // empty-block messages.
        String toolbar = toolbar(false, data);
        assertTrue(toolbar, toolbar.contains("No warnings.") && toolbar.contains("No vulnerabilities.")
                && toolbar.contains("0 vulnerabilities") && !toolbar.contains("AJAX"));

        // A DATABASE origin labels the name as Column Label and shows Class and Line number rather
        // than File.
        data.addVulnerability(new SourceCodeVulnerability(VulnerabilityType.SQL_INJECTION, VulnerabilityOrigin.DATABASE,
                "NAME", "' or 1=1", "/app/find", "app.Dao", 40));
        // A null name is shown as "-".
        data.addVulnerability(new SourceCodeVulnerability(VulnerabilityType.XSS, VulnerabilityOrigin.DATABASE, null,
                "<s>", "/app/find", "app.Page", 7));
        toolbar = toolbar(false, data);
        assertTrue(toolbar, toolbar.contains("2 vulnerabilities</span>"));
        // The single quote in the value is escaped as &#39;.
        assertTrue(toolbar, toolbar.contains("<b>SQL_INJECTION</b> (DATABASE)<br><b>Column Label:</b> NAME<br><b>Value:</b> "
                + "&#39; or 1=1<br><b>URL:</b> /app/find<br><b>Class:</b> app.Dao<br><b>Line number:</b> 40</div>\n"
                + "<hr class=\"hdiv-hr-block\" />"));
        assertTrue(toolbar, toolbar.contains("<b>Column Label:</b> -<br><b>Value:</b> &lt;s&gt;"));
    }

    private static DevtoolData data(String method, String uri, long time, int status, boolean ajax) {
        DevtoolData data = new DevtoolData();
        data.setMethod(method);
        data.setUri(uri);
        // Starting at epoch 0 makes the end date equal to the duration in milliseconds.
        data.setInitialRequestDate(new Date(0));
        data.setEndRequestDate(new Date(time));
        data.setStatusCode(status);
        data.setAjaxRequest(ajax);
        return data;
    }

    /** The first request is the thread's; no template token is left. */
    private static String toolbar(boolean withMainToolbar, DevtoolData... data) {
        DevtoolDataHolder.setThreadLocalDevtoolData(data[0]);
        String toolbar = new Devtool(Arrays.asList(data), "/app", withMainToolbar).generateToolbar();
        // The holder is per thread, so it is cleared to keep this record out of later tests on the
        // same thread.
        DevtoolDataHolder.setThreadLocalDevtoolData(null);
        for (String token : TOKENS) {
            assertFalse(token + " in " + toolbar, toolbar.contains(token));
        }
        return toolbar;
    }
}
