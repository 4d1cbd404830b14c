/*
 * Checks the data-flow bytecode rewriting by loading sample and groovy classes through
 * TransformingLoader, which passes their bytes through ClassTransformer, and then calling the
 * rewritten code by reflection. Tests seed taint into the thread's tainted-object store and check
 * that it follows values through string and writer calls. They also check that tainted values
 * reaching SQL or the page are recorded, both in the thread's DevtoolData and through the threats
 * facade, and that escaped output is not. setUp installs the config and installer, resets taint
 * and wires FacadeFactory to proxies that capture reports; tearDown clears both holders.
 */
package org.velriren.ee.dataflow.asm.rewrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.velriren.ee.commons.FacadeFactory;
import org.velriren.ee.commons.FacadeManager;
import org.velriren.ee.commons.IOUtils;
import org.velriren.ee.commons.devtool.DevtoolData;
import org.velriren.ee.commons.devtool.DevtoolDataHolder;
import org.velriren.ee.commons.threat.SecurityThreatsFacade;
import org.velriren.ee.commons.threat.SourceCodeVulnerability;
import org.velriren.ee.commons.threat.VulnerabilityOrigin;
import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfig;
import org.velriren.ee.dataflow.asm.classadapters.ClassTransformer;
import org.velriren.ee.dataflow.core.DataFlow;
import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;
import org.velriren.ee.dataflow.dataStructures.TaintedBase;
import org.velriren.ee.dataflow.dataStructures.TaintedObjectsImpl;
import org.velriren.ee.dataflow.init.DataFlowInstaller;

import sample.Page;

public class DataFlowMethodVisitorTest {

    private final DataFlow dataFlow = new DataFlow();

    private final ClassTransformer transformer = new ClassTransformer(dataFlow);

    private final TransformingLoader loader = new TransformingLoader(transformer);

    /**
     * Taken from the thread-local data flow when the test instance is built; reset in setUp so
     * taint seeded by an earlier test does not remain.
     */
    private final TaintedObjectsImpl tainted = ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects();

    /**
     * Filled by the proxy facade with every vulnerability the rewritten code reports.
     */
    private final List<SourceCodeVulnerability> reported = new ArrayList<SourceCodeVulnerability>();

    private final DevtoolData devtoolData = new DevtoolData();

    /** As the start does after the licence check; the project's root package is "sample". */
    @Before
    public void setUp() {
        DataFlowConfig config = new DataFlowConfig();
        // groovy.servlet is included so that ServletBinding is rewritten for its test.
        config.setPackages(Arrays.asList("sample", "groovy.servlet"));
        transformer.setConfig(config);
        new DataFlowInstaller("sample", dataFlow).initialize();
        tainted.reset();
        // Every call on this facade is taken as a report whose first argument is the
        // vulnerability.
        final SecurityThreatsFacade facade = proxy(SecurityThreatsFacade.class, (p, m, a) -> {
            reported.add((SourceCodeVulnerability) a[0]);
            return null;
        });
        // The manager answers every call with that facade, so the rewritten code's reports end up
        // in reported.
        FacadeFactory.setFacadeManager(proxy(FacadeManager.class, (p, m, a) -> facade));
        // This URI is the one every expected record shows.
        devtoolData.setUri("/greeting");
        DevtoolDataHolder.setThreadLocalDevtoolData(devtoolData);
    }

    @After
    public void tearDown() {
        FacadeFactory.setFacadeManager(null);
        DevtoolDataHolder.setThreadLocalDevtoolData(null);
    }

    @Test
    public void includedClassesAreRewrittenAndRunAsBefore() throws Exception {
        byte[] original = IOUtils.toByteArray(getClass().getResourceAsStream("/sample/Page.class"));
        // other/Page is outside the included packages, so transform returns the very same array it
        // was given.
        assertSame(original, transformer.transform(new URLClassLoader(new URL[0]), "other/Page", null, null, original));
        // The loader's class name is recorded even when nothing is rewritten; it counts as
        // modified only after a class is changed.
        assertTrue(ClassTransformer.classLoaders.contains("java.net.URLClassLoader"));
        assertFalse(ClassTransformer.modifiedClassloaders.contains("java.net.URLClassLoader"));
        assertEquals(0, dataFlow.getDataFlowMetrics().getNumberOfCandidateToBeTransformedClasses());

        Method derive = loader.loadClass("sample.Page").getMethod("derive", String.class);
        // The rewritten derive must return the same values as the plain sample.Page from the test
        // class path.
        assertTrue(Arrays.deepEquals(Page.derive(" a,B "), (Object[]) derive.invoke(null, " a,B ")));
        assertTrue(ClassTransformer.modifiedClassloaders.contains(TransformingLoader.class.getCanonicalName()));
        // Loading sample.Page through the transforming loader adds exactly one candidate class.
        assertEquals(1, dataFlow.getDataFlowMetrics().getNumberOfCandidateToBeTransformedClasses());
        // render: new PrintWriter, write, trim, toString; derive: its 21 calls but render and the
        // no-argument constructors
        assertEquals(25, dataFlow.getDataFlowMetrics().getNumberOfMethodsReallyTransformed());
    }

    @Test
    public void taintFollowsTheValueThroughStringAndWriterCalls() throws Exception {
        Method derive = loader.loadClass("sample.Page").getMethod("derive", String.class);
        // A new String is an object distinct from the literal; the later loop shows that equal but
        // unseeded values stay untainted, so taint follows the object, not its text.
        String input = new String(" a,B ");
        tainted.add("q", input, VulnerabilityOrigin.PARAMETER);
        for (Object value : (Object[]) derive.invoke(null, input)) {
            // Char arrays are tracked in a separate map from strings.
            TaintedBase taint = value instanceof char[] ? tainted.getCharArrayMap().get(value)
                    : tainted.get((String) value);
            // A value that lost its taint fails here with the value as the message rather than
            // with a NullPointerException.
            assertEquals(String.valueOf(value), "q", taint == null ? null : taint.getHttpParameterName());
            assertEquals(VulnerabilityOrigin.PARAMETER, taint.getVulnerabilityOrigin());
        }
        for (Object value : (Object[]) derive.invoke(null, new String(" a,B "))) {
            assertFalse(value instanceof char[] ? tainted.contains((char[]) value) : tainted.contains((String) value));
        }
        // writes into a StringWriter (render) are not page output
        assertEquals(0, reported.size());
    }

    @Test
    public void taintedValuesReachingSqlAndThePageAreRecorded() throws Exception {
        String login = new String("ana");
        tainted.add("login", login, VulnerabilityOrigin.PARAMETER);
        assertEquals("<p>Hello ana</p>ANA", greet(login, null));

        // An in-memory H2 database that lives only while a connection to it is open.
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:users");
        connection.createStatement().execute("CREATE TABLE USERS (LOGIN VARCHAR(9), NAME VARCHAR(9));"
                + "INSERT INTO USERS VALUES ('ana', 'Ana')");
        Class<?> users = loader.loadClass("sample.Users");
        String name = (String) users.getMethod("findName", Connection.class, String.class).invoke(null, connection,
                login);
        Method prepared = users.getMethod("findNamePrepared", Connection.class, String.class, boolean.class);
        assertEquals("Ana", prepared.invoke(null, connection, login, false));
        assertEquals("Ana", prepared.invoke(null, connection, login, true));
        connection.close();
        assertEquals("Ana", name);
        assertEquals("NAME", tainted.get(name).getHttpParameterName());
        assertEquals(VulnerabilityOrigin.DATABASE, tainted.get(name).getVulnerabilityOrigin());

        // XSS records come first because greet ran before the queries.
        List<String> expected = Arrays.asList("XSS PARAMETER login=ana /greeting sample.Greeting:21",
                "XSS PARAMETER login=ana /greeting sample.Greeting:23",
                "SQL_INJECTION PARAMETER login=ana /greeting sample.Users:12",
                "SQL_INJECTION PARAMETER login=ana /greeting sample.Users:17");
        assertEquals(expected, describe(devtoolData.getVulnerabilityList()));
        assertEquals(expected, describe(reported));
    }

    @Test
    public void escapedValuesAreWrittenWithoutRecord() throws Exception {
        String login = new String("a<b>");
        tainted.add("login", login, VulnerabilityOrigin.PARAMETER);
        // Escaping turns < and > into %3C and %3E, and neither list gets a record.
        assertEquals("<p>Hello a%3Cb%3E</p>A%3CB%3E", greet(login, "html"));
        assertEquals(0, devtoolData.getVulnerabilityList().size());
        assertEquals(0, reported.size());
    }

    @Test
    public void servletBindingRecordsTheGroovyFileName() throws Exception {
        Class<?> binding = loader.loadClass("groovy.servlet.ServletBinding");
        binding.getMethod("forward", String.class).invoke(binding.newInstance(), "/list.groovy");
        assertEquals("/list.groovy", ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getGroovyFileName());
        binding.getMethod("include", String.class).invoke(binding.newInstance(), "/row.groovy");
        // Each call sets the thread's groovy file name to its argument, so include replaces what
        // forward set.
        assertEquals("/row.groovy", ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getGroovyFileName());
    }

    /** Runs sample.Greeting with the parameters login and escape; returns the page. */
    private String greet(String login, String escape) throws Exception {
        // HashMap accepts the null escape value that the first greet passes.
        final Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("login", login);
        parameters.put("escape", escape);
        StringWriter page = new StringWriter();
        final PrintWriter writer = new PrintWriter(page);
        Object servlet = loader.loadClass("sample.Greeting").newInstance();
        // The request proxy answers any call with the parameter named by its first argument; the
        // response proxy answers any call with the writer.
        servlet.getClass().getMethod("doGet", HttpServletRequest.class, HttpServletResponse.class).invoke(servlet,
                proxy(HttpServletRequest.class, (p, m, a) -> parameters.get(a[0])),
                proxy(HttpServletResponse.class, (p, m, a) -> writer));
        return page.toString();
    }

    private static List<String> describe(List<SourceCodeVulnerability> vulnerabilities) {
        List<String> described = new ArrayList<String>();
        for (SourceCodeVulnerability v : vulnerabilities) {
            described.add(v.getType() + " " + v.getOrigin() + " " + v.getHttpParameterName() + "=" + v.getTaintedValue()
                    + " " + v.getUrl() + " " + v.getClassName() + ":" + v.getLineNumber());
        }
        return described;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // Each proxy is defined in the interface's own class loader.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }

    /** Defines the classes of the included packages from their rewritten bytes. */
    static class TransformingLoader extends ClassLoader {

        private final ClassTransformer transformer;

        TransformingLoader(ClassTransformer transformer) {
            // The parent is the test's loader, which supplies the class bytes and every class
            // outside the two prefixes.
            super(DataFlowMethodVisitorTest.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Only these prefixes are defined here, so they become rewritten classes separate from
            // the parent's copies.
            if (!name.startsWith("sample.") && !name.startsWith("groovy.")) {
                return super.loadClass(name, resolve);
            }
            // Reusing a class already defined avoids defining the same name twice in this loader.
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try {
                    String internal = name.replace('.', '/');
                    // Internal names use slashes, as an agent's transformer receives them; the
                    // redefined class and protection domain are null.
                    byte[] rewritten = transformer.transform(this, internal, null, null,
                            IOUtils.toByteArray(getParent().getResourceAsStream(internal + ".class")));
                    loaded = defineClass(name, rewritten, 0, rewritten.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
            return loaded;
        }
    }
}
