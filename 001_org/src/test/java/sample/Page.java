package sample;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Rewritten by DataFlowMethodVisitorTest. */
public class Page {

    public static String render(String input) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.write(input.trim());
        pw.flush();
        return sw.toString();
    }
}
