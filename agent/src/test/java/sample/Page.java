/*
 * Two static helpers push a string through writers and string operations: render trims it and
 * writes it into a StringWriter, and derive returns an array of values, each built from its input.
 */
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

    /** Values derived from input by the calls the dataflow follows. */
    public static Object[] derive(String in) {
        StringWriter sw = new StringWriter();
        sw.write(in);
        // An empty input fails at substring(1), and split(",")[0] keeps the part before the first
        // comma, so "a,b" gives "a"; a null input fails earlier, at sw.write.
        return new Object[] { "<" + in + ">", in.substring(1), in.replace("a", "b"), in.split(",")[0],
                in.toLowerCase(), String.format("%s!", in), new StringBuffer().append(in).toString(),
                new StringBuilder("x").insert(0, in).toString(), new String(new StringBuffer().insert(0, in)),
                new String(new StringBuilder(in)),
                sw.toString(), render(in), in.toCharArray() };
    }
}
