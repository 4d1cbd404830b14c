package org.velriren.ee.dataflow.asm.rewrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.InputStream;
import java.util.Collections;

import org.junit.Test;
import org.velriren.ee.commons.IOUtils;
import org.velriren.ee.commons.threat.VulnerabilityOrigin;
import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfig;
import org.velriren.ee.dataflow.asm.classadapters.ClassTransformer;
import org.velriren.ee.dataflow.core.DataFlow;
import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;
import org.velriren.ee.dataflow.dataStructures.TaintedObjects;

public class DataFlowMethodVisitorTest {

    /**
     * Built as the start does after the licence check: String and PrintWriter calls reach their
     * hooks, which perform the call and carry the taint through to the page text.
     */
    @Test
    public void stringAndPrintWriterCallsGoThroughTheirHooks() throws Exception {
        DataFlow dataFlow = new DataFlow();
        DataFlowConfig config = new DataFlowConfig();
        config.setPackages(Collections.singletonList("sample"));
        ClassTransformer transformer = new ClassTransformer(dataFlow);
        transformer.setConfig(config);
        InputStream in = getClass().getResourceAsStream("/sample/Page.class");
        final byte[] rewritten = transformer.transform(getClass().getClassLoader(), "sample/Page", null, null,
                IOUtils.toByteArray(in));
        // new PrintWriter, write, trim, toString
        assertEquals(4, dataFlow.getDataFlowMetrics().getNumberOfMethodsReallyTransformed());

        Class<?> page = new ClassLoader(getClass().getClassLoader()) {
            Class<?> define() {
                return defineClass("sample.Page", rewritten, 0, rewritten.length);
            }
        }.define();
        String input = new String(" <b>x</b> ");
        TaintedObjects tainted = ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects();
        tainted.add("q", input, VulnerabilityOrigin.PARAMETER);
        String html = (String) page.getMethod("render", String.class).invoke(null, input);

        assertEquals("<b>x</b>", html);
        assertNotNull(tainted.get(html));
        assertEquals("q", tainted.get(html).getHttpParameterName());
    }
}
