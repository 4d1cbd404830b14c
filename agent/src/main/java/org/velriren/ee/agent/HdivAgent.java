/*
 * Starts the agent in premain, which the JVM runs before the application's main method. It checks
 * the license and sets up logging, and when remote configuration is on it subscribes this server
 * to the console and then wires up background tasks and bytecode instrumentation. The value
 * returned by authenticate picks the path. A real token turns on the remote facades and scheduled
 * tasks, while the sentinel "error" skips them and makes dataflow fall back to local config.
 * Dataflow registers two class file transformers on the Instrumentation object and then starts the
 * dataflow installer, and it does this only after a config has loaded.
 */
package org.velriren.ee.agent;

import java.lang.instrument.Instrumentation;

import org.velriren.ee.agent.classtransform.ServerClassTransformer;
import org.velriren.ee.agent.threads.ThreadService;
import org.velriren.ee.commons.DefaultFacadeManager;
import org.velriren.ee.commons.FacadeFactory;
import org.velriren.ee.commons.FacadeManager;
import org.velriren.ee.commons.server.ServerSubscriber;
import org.velriren.ee.commons.config.ConfigUpdateTask;
import org.velriren.ee.commons.config.main.MainConfig;
import org.velriren.ee.commons.metrics.MetricsTask;
import org.velriren.ee.commons.schedule.SchedulableTask;
import org.velriren.ee.commons.threat.SecurityThreatsTask;
import org.velriren.ee.commons.vulnerability.ConfigLoader;
import org.velriren.ee.commons.vulnerability.ConsoleConfigLoader;
import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfig;
import org.velriren.ee.commons.vulnerability.dataflow.DataFlowConfigHolder;
import org.velriren.ee.dataflow.asm.classadapters.ClassTransformer;
import org.velriren.ee.dataflow.core.DataFlow;
import org.velriren.ee.dataflow.core.DataFlowHolder;
import org.velriren.ee.dataflow.init.DataFlowInstaller;

/**
 * Java agent entry point for Hdiv.
 * 
 */
public class HdivAgent { 
    
    public static void premain(String agentArgs, Instrumentation instrumentation) throws Throwable {
        MainConfig.checkLicense();
        MainConfig.setDevAgent(false);
        MainConfig.initializeLogger();
        if (MainConfig.hasLicenseExpired()){
            System.out.println("");
            System.out.println("Your license has expired. Contact with HDIV team if you are interested in an Enterprise license.");
            // Returning here leaves no transformer or task installed, so the application runs
            // without any instrumentation from the agent.
            return;
        }
        if (MainConfig.isRemoteConfigEnabled()) {
            String consoleUrl = MainConfig.getConsoleUrl();
            String token = authenticate(consoleUrl, MainConfig.getAuthenticationToken());
            boolean devModeEnabled = MainConfig.isDevModeEnabled();
            System.out.println("Hdiv agent: Developer mode is" + (devModeEnabled ? "" : " not") + " enabled");
            // Success of the subscription is known only through the token: anything other than
            // "error" means subscribe did not return -1, and the combined token:serverName value
            // is what gets passed on.
            if(!"error".equals(token)) {
                System.out.println("Hdiv agent: Remote config enabled");
                configureRemote(consoleUrl, token, devModeEnabled);
            }
            // Dataflow setup runs even when subscription failed, and in that case
            // configureDataFlow takes the local config instead of the console one.
            if(MainConfig.isDataFlowEnabled()){
                System.out.println("Hdiv agent: Dataflow enabled");
                configureDataFlow(consoleUrl, token, instrumentation);
            }
            else {
                System.out.println("Hdiv agent: Dataflow is disabled");
            }
        }
        else {
            System.out.println("Hdiv agent: Remote config is disabled");
        }
    }

   

    /**
     * Returns "token:serverName" when subscribing returns other than -1, else the
     * literal "error". For example, token "abc" and server "web1" give "abc:web1".
     */
    private static String authenticate(String consoleUrl, String token) {
        String serverName = MainConfig.getServername();
        ServerSubscriber serverSubscriber = new ServerSubscriber(consoleUrl, token);
        int result= serverSubscriber.subscribe(serverName);
        if(result != -1){
            return token + ":" + serverName;
        }
        return "error";
    }

    /**
     * Facades are registered with FacadeFactory before any task is built, because each create*Task
     * method fetches its facade from FacadeFactory.
     */
    private static void configureRemote(String consoleUrl, String token, boolean devModeEnabled) {
        System.out.println("Hdiv agent: Configuring remote config to " + consoleUrl);
        FacadeManager facadeManager = new DefaultFacadeManager(consoleUrl, token, devModeEnabled);
        facadeManager.initFacades();
        FacadeFactory.setFacadeManager(facadeManager);
        
        ThreadService threadService = new ThreadService();
        // In developer mode the config update task is left out, so only the metrics and threats
        // tasks are scheduled.
        if (!devModeEnabled) {
            threadService.addTask(createConfigTask());
        }
        threadService.addTask(createMetricsTask());
        threadService.addTask(createThreatsTask());
        threadService.start();
    }

    private static SchedulableTask createThreatsTask() {
        return new SecurityThreatsTask(FacadeFactory.getSecurityThreatsFacade());
    }

    private static SchedulableTask createConfigTask() {
        return new ConfigUpdateTask(FacadeFactory.getConfigFacade());
    }

    private static SchedulableTask createMetricsTask() {
        return new MetricsTask(FacadeFactory.getMetricsFacade());
    }
    
    private static void configureDataFlow(String consoleUrl, String token, Instrumentation instrumentation) {
        boolean loaded;
        // A failed subscription leaves the token as "error". The local path then always reports
        // success, while the console path can fail.
        if(token.equals("error")){
            loaded = loadLocalDataFlowConfig();
        }
        else{
            loaded = loadDataFlowConfig(consoleUrl, token);
        }
        // Transformers are added only when a config loaded, so a console load failure leaves every
        // class uninstrumented.
        if(loaded){
            System.out.println("Hdiv agent: Configuring Dataflow");
            // The server transformer is added first, and Instrumentation calls transformers in the
            // order they were added, so it sees each class's bytes before the dataflow transformer
            // does.
            addServerTransformer(instrumentation);
            addDataFlowTransformer(instrumentation);
        }
    }

    /**
     * Failure is reported as false instead of thrown, so a console problem only disables dataflow
     * and does not abort the rest of premain.
     */
    private static boolean loadDataFlowConfig(String consoleUrl, String token) {
        System.out.println("Hdiv agent: Configuring remote dataflow config to " + consoleUrl);
        ConfigLoader configLoader = new ConsoleConfigLoader(consoleUrl, token);
        try {
            configLoader.load();
            return true;
        } catch (Exception e) {
            System.err.println("Error loading dataflow config");
            e.printStackTrace();
        }
        return false;
    }
    
    private static boolean loadLocalDataFlowConfig(){
        System.out.println("Hdiv agent: Configuring local dataflow config");
        
        // No config is read here. The only step is clearPackages on the shared config holder,
        // followed by reporting success.
        DataFlowConfigHolder.getInstance().clearPackages();
        return true;
    }

    private static void addServerTransformer(Instrumentation instrumentation) {
        instrumentation.addTransformer(new ServerClassTransformer());
    }

    private static void addDataFlowTransformer(Instrumentation instrumentation) {
        DataFlow dataFlow = DataFlowHolder.getInstance();
        ClassTransformer transformer = new ClassTransformer(dataFlow);
        // The config comes from the same DataFlowConfigHolder that loadLocalDataFlowConfig works
        // on, and the same DataFlow instance is shared by the transformer and the installer.
        DataFlowConfig config = DataFlowConfigHolder.getInstance();
        transformer.setConfig(config);
        instrumentation.addTransformer(transformer);
        // The installer starts after the transformer is registered, so any class loaded during its
        // initialization passes through the transformer.
        new DataFlowInstaller(config.getProjectsRootPackage(), dataFlow).initialize();
    }
    
}
