/*
 * Exercises the agent's jobs that talk to the console over HTTP: authentication, config
 * subscription and update, metrics and threat reports, the scheduled thread service and the
 * data-flow config load. Each test gets a fresh ConsoleStub whose recorded calls (method, path,
 * token, body) the assertions inspect. After each test the stub stops and the FacadeFactory
 * manager is cleared, so facades set up by one test do not reach the next. HdivAgent's private
 * steps run through start by reflection, and await polls for calls that background tasks make
 * later.
 */
package org.velriren.ee.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.velriren.console.ConsoleStub;
import org.velriren.ee.agent.HdivAgent;
import org.velriren.ee.agent.threads.ThreadService;
import org.velriren.ee.commons.config.ConfigUpdater;
import org.velriren.ee.commons.config.ConfigurationManager;
import org.velriren.ee.commons.config.HttpConfigClient;
import org.velriren.ee.commons.config.RemoteConfigClient;
import org.velriren.ee.commons.console.HttpConnection;
import org.velriren.ee.commons.metrics.DefaultMetricsFacade;
import org.velriren.ee.commons.metrics.MetricsManager;
import org.velriren.ee.commons.schedule.SchedulableTask;
import org.velriren.ee.commons.schedule.SchedulingData;
import org.velriren.ee.commons.threat.DefaultSecurityThreatsFacade;
import org.velriren.ee.commons.threat.SourceCodeVulnerability;
import org.velriren.ee.commons.threat.VulnerabilityOrigin;
import org.velriren.ee.commons.threat.VulnerabilityType;
import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfig;
import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfigHolder;

/** The agent's console jobs against the console stand-in; every test begins after the licence check. */
public class ConsoleJobsTest {

    /**
     * Metric names in the report JSON are this class-name prefix followed by the counter name,
     * e.g. COUNTER + "all-requests".
     */
    private static final String COUNTER = "org.velriren.ee.commons.metrics.MetricsManager.";

    private ConsoleStub console;

    private String url;

    @Before
    public void startConsole() throws Exception {
        console = new ConsoleStub(0);
        console.start();
        // The URL is read back from the running stub rather than built here, since the stub is
        // created with 0.
        url = console.getUrl();
    }

    @After
    public void stopConsole() {
        console.stop();
        // Clears the static manager that configureRemote installs, so the next test starts without
        // facades.
        FacadeFactory.setFacadeManager(null);
    }

    /** The start's steps after the licence, as HdivAgent takes them, then an application's traffic. */
    @Test
    public void startAfterLicenceReachesConsole() throws Exception {
        // authenticate turns the bare token "abc" into "abc:server" once the server subscription
        // succeeds; that token is what configureRemote receives, with false meaning not developer
        // mode.
        assertEquals("abc:server", start("authenticate", url, "abc"));
        start("configureRemote", url, "abc:server", false);

        FacadeFactory.getConfigFacade().subscribe("app1", "{\"mode\":\"strict\"}");
        MetricsManager metrics = new MetricsManager();
        metrics.increaseAllRequests();
        FacadeFactory.getMetricsFacade().subscribe("app1", metrics);
        FacadeFactory.getSecurityThreatsFacade().addVulnerability(new SourceCodeVulnerability(VulnerabilityType.SQL_INJECTION,
                VulnerabilityOrigin.PARAMETER, "id", "1 or 1=1", "/app1/list", "com.acme.Dao", 12));

        // Authentication is the only call made with the bare token; every later call carries
        // "abc:server".
        assertEquals("POST /api/server/server token=abc", console.calls("/api/server/").get(0).toString());
        // calls matches by path prefix, as the stamped path checked in the update test shows.
        List<ConsoleStub.Call> config = console.calls("/api/hdiv-config/app1/");
        assertEquals("POST /api/hdiv-config/app1/ token=abc:server body={\"mode\":\"strict\"}", config.get(0).toString());
        // The subscription both posts and fetches: call 0 is the POST, call 1 the GET.
        assertEquals("GET", config.get(1).method);
        assertEquals("strict", FacadeFactory.getConfigFacade().getHdivConfig("app1", null).get("mode"));
        // await polls for up to about 15 seconds, because metrics and threats are posted by
        // scheduled tasks, not by the calls above.
        assertTrue(await("/api/metrics").body.contains("\"appName\":\"app1\""));
        assertTrue(await("/api/metrics").body.contains(COUNTER + "all-requests\":{\"count\":1}"));
        assertTrue(await("/api/threats").body.contains("\"httpParameterName\":\"id\""));
        assertEquals("abc:server", await("/api/threats").token);
    }

    /** A refused subscription (-1) gives the start the "error" token, on which it skips the remote tasks. */
    @Test
    public void serverSubscriptionRefusedGivesError() throws Exception {
        console.stop();
        // With the console stopped, the server subscription cannot succeed, so the step returns
        // "error" instead of "abc:server".
        assertEquals("error", start("authenticate", url, "abc"));
    }

    /** Developer mode: metrics are reported, but the config is not fetched again after its subscription. */
    @Test
    public void developerModeLeavesTheConfigTaskOut() throws Exception {
        // true selects developer mode.
        start("configureRemote", url, "abc:server", true);
        FacadeFactory.getConfigFacade().subscribe("app1", "{}");
        FacadeFactory.getMetricsFacade().subscribe("app1", new MetricsManager());
        await("/api/metrics");
        // Waiting for the first metrics report gives the scheduled tasks time to run; 2 calls are
        // just the subscription's POST and GET, so no update fetch happened.
        assertEquals(2, console.calls("/api/hdiv-config/").size());
    }

    /** Newer config is fetched with the date stamp in the URL; an empty answer or a failure keeps the config. */
    @Test
    public void configUpdateKeepsOldConfigUnlessNewerArrives() throws Exception {
        ConfigurationManager manager = new ConfigurationManager(url, "abc:web1");
        manager.subscribe("app1", "{\"mode\":\"strict\"}");
        // The stored config carries its updateDate as epoch milliseconds.
        Date first = new Date((Long) manager.getHdivConfig("app1", null).get("updateDate"));
        manager.update();
        assertEquals("strict", manager.getHdivConfig("app1", null).get("mode"));
        // With the stored date passed in, nothing newer exists, so the answer is an empty map.
        assertTrue(manager.getHdivConfig("app1", first).isEmpty());
        String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSSZ").format(first);
        // The stamp is the stored date to the millisecond plus zone offset; index 2 follows the
        // subscription's two calls.
        assertEquals("/api/hdiv-config/app1/" + stamp, console.calls("/api/hdiv-config/").get(2).path);

        // Another client posts a newer config under the token "admin", so the console now holds
        // something newer than first.
        new HttpConfigClient(url, "admin", new HttpConnection()).subscribe("app1", "{\"mode\":\"loose\"}");
        manager.update();
        assertEquals("loose", manager.getHdivConfig("app1", first).get("mode"));
        // Calls 3 and 4 are that post and the update's fetch, which still sends the old stamp.
        assertEquals("/api/hdiv-config/app1/" + stamp, console.calls("/api/hdiv-config/").get(4).path);

        console.stop();
        // The update fails against the stopped console, and the loose config stays.
        manager.update();
        assertEquals("loose", manager.getHdivConfig("app1", null).get("mode"));
    }

    /** An application subscribing while the update task fetches the others' config is kept; one without config yet gets none. */
    @Test
    public void subscriptionsDuringUpdateOrWithoutConfigAreServed() throws Exception {
        // fetching signals that the update thread is inside fetchConfig; resume keeps it there
        // while app2 subscribes.
        final CountDownLatch fetching = new CountDownLatch(1);
        final CountDownLatch resume = new CountDownLatch(1);
        final ConfigurationManager manager = new ConfigurationManager(new ConfigUpdater(new RemoteConfigClient() {
            public Map<String, Object> fetchConfig(String application, Date updateDate) {
                // Only a fetch for a config already dated 1 ms comes from the update; subscription
                // fetches get a config dated 1 ms back, except app3's, which gets an empty map.
                if (updateDate.getTime() == 1L) {
                    fetching.countDown();
                    awaitBriefly(resume);
                }
                return updateDate.getTime() == 1L || application.equals("app3") ? Collections.<String, Object> emptyMap()
                        : Collections.<String, Object> singletonMap("updateDate", 1L);
            }

            public void subscribe(String application, String config) {
            }
        }));
        manager.subscribe("app1", "{}");
        Thread update = new Thread(manager::update);
        update.start();
        awaitBriefly(fetching);
        Thread subscription = new Thread(() -> manager.subscribe("app2", "{}"));
        subscription.start();
        // Bounded so that if subscribe waits on the blocked update, the test still releases
        // resume; the full join follows at the end.
        subscription.join(500);
        resume.countDown();
        update.join();
        subscription.join();
        // app1 and app2 both remain after the update ends, so the subscription made during it was
        // not lost.
        assertEquals(2, manager.getSubscribedApplications().size());
        manager.subscribe("app3", "{}");
        // app3's fetch returned an empty map, so it has no config.
        assertTrue(manager.getHdivConfig("app3", null).isEmpty());
    }

    /**
     * A timeout is not a failure here; the caller goes on after at most 500 ms, and an interrupt
     * is passed on by restoring the thread's flag.
     */
    private static void awaitBriefly(CountDownLatch latch) {
        try {
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Counters that survive reset keep their totals; a second subscription is refused; no threats, no post. */
    @Test
    public void reportsKeepSurvivingCountersAndSkipEmptyThreats() {
        DefaultMetricsFacade facade = new DefaultMetricsFacade(url, "abc:web1");
        MetricsManager metrics = new MetricsManager();
        facade.subscribe("app1", metrics);
        try {
            // A second subscription for the same application throws IllegalStateException.
            facade.subscribe("app1", new MetricsManager());
            fail("duplicate subscription accepted");
        } catch (IllegalStateException expected) {
        }
        metrics.increaseAllRequests();
        metrics.increaseStateSize(5);
        facade.report();
        metrics.increaseStateSize(2);
        // state-size keeps its total across reports (5 + 2 = 7), while all-requests goes from 1 in
        // the first report back to 0.
        facade.report();
        String second = console.calls("/api/metrics").get(1).body;
        assertTrue(second, second.contains(COUNTER + "state-size\":{\"count\":7}"));
        assertTrue(second, second.contains(COUNTER + "all-requests\":{\"count\":0}"));

        new DefaultSecurityThreatsFacade(url, "abc:web1").report();
        // No threats were added, so report posts nothing.
        assertEquals(0, console.calls("/api/threats").size());
    }

    @Test
    public void threadServiceRunsEachTaskAfterItsDelayEveryPeriod() throws Exception {
        // nanoTime is monotonic; each run records its offset from here in milliseconds.
        final long start = System.nanoTime();
        final List<Long> runs = new CopyOnWriteArrayList<Long>();
        ThreadService threadService = new ThreadService();
        threadService.addTask(new SchedulableTask() {
            public SchedulingData getSchedulingData() {
                return new SchedulingData(100, 200, TimeUnit.MILLISECONDS);
            }

            public Runnable getCommand() {
                return new Runnable() {
                    public void run() {
                        runs.add((System.nanoTime() - start) / 1000000);
                        // The third run throws; exactly three runs after one second shows the task
                        // stopped running after the exception.
                        if (runs.size() == 3) {
                            throw new IllegalStateException("ends this task's schedule");
                        }
                    }
                };
            }
        });
        threadService.start();
        Thread.sleep(1000);
        assertEquals(3, runs.size());
        // The first run comes no earlier than 200 ms, and the third at least 190 ms after the
        // first.
        assertTrue(runs.toString(), runs.get(0) >= 200 && runs.get(2) - runs.get(0) >= 190);
    }

    /** The console's packages fill the holder; the local fallback only clears the packages. */
    @Test
    public void dataflowConfigComesFromConsole() throws Exception {
        console.setDataflowConfig("{\"packages\":[\"com.acme\"],\"projectsRootPackage\":\"com.acme\"}");
        DataFlowConfig config = DataFlowConfigHolder.getInstance();
        try {
            // The step returns true once the console's config is loaded; isIncluded takes internal
            // names with slashes.
            assertEquals(true, start("loadDataFlowConfig", url, "abc:web1"));
            assertTrue(config.isIncluded(null, "com/acme/Dao") && !config.isIncluded(null, "org/other/Dao"));
            start("loadLocalDataFlowConfig");
            // After the local fallback clears the packages, an unrelated class is included too,
            // but the root package stays as the console set it.
            assertTrue(config.isIncluded(null, "org/other/Dao"));
            assertEquals("com.acme", config.getProjectsRootPackage());
        } finally {
            // The holder is shared, so the root package is reset for later tests.
            config.setProjectsRootPackage(null);
        }
    }

    /** Runs one of the start's private steps, as premain does after the licence check. */
    private static Object start(String step, Object... args) throws Exception {
        // The step is found by name alone, so args must suit the first declared method with that
        // name; the steps are static, hence the null receiver.
        for (Method method : HdivAgent.class.getDeclaredMethods()) {
            if (method.getName().equals(step)) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(step);
    }

    private ConsoleStub.Call await(String path) throws InterruptedException {
        // Up to 150 polls 100 ms apart; if nothing arrived, get(0) throws and fails the test.
        for (int i = 0; i < 150 && console.calls(path).isEmpty(); i++) {
            Thread.sleep(100);
        }
        return console.calls(path).get(0);
    }
}
