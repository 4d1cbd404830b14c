package org.velriren.ee.commons.config.main;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import lib.org.apache.log4j.BasicConfigurator;
import lib.org.apache.log4j.Logger;

/**
 * The agent's settings, read once from the properties file named by the system property
 * agent.config. Without that file every setting keeps its default and remote config is off.
 * <p>
 * checkLicense and hasLicenseExpired are a stand-in of the maker's licence verification, which is
 * not rebuilt here: it always refuses, so no setting, file or date passes it.
 */
public final class MainConfig {

    private static final Properties settings = load(System.getProperty("agent.config"));

    private static boolean devAgent;

    private MainConfig() {
    }

    private static Properties load(String file) {
        Properties properties = new Properties();
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                System.err.println("Agent config " + file + " could not be read, using defaults: " + e);
            }
        }
        return properties;
    }

    /**
     * Stand-in of the maker's licence verification, which is not part of this project: it
     * accepts no licence.
     */
    public static void checkLicense() {
    }

    /**
     * Always true: the stand-in licence verification refuses every licence.
     */
    public static boolean hasLicenseExpired() {
        return true;
    }

    public static void setDevAgent(boolean value) {
        devAgent = value;
    }

    /**
     * Gives the agent's own log4j a console appender unless it already has one.
     */
    public static void initializeLogger() {
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
            BasicConfigurator.configure();
        }
    }

    public static boolean isRemoteConfigEnabled() {
        return Boolean.parseBoolean(settings.getProperty("remote.config.enabled", "false"));
    }

    public static String getConsoleUrl() {
        return settings.getProperty("console.url");
    }

    public static String getAuthenticationToken() {
        return settings.getProperty("console.token");
    }

    public static String getServername() {
        return settings.getProperty("server.name", "server");
    }

    public static boolean isDevModeEnabled() {
        return Boolean.parseBoolean(settings.getProperty("dev.mode", "false"));
    }

    public static boolean isDataFlowEnabled() {
        return Boolean.parseBoolean(settings.getProperty("dataflow.enabled", "false"));
    }
}
