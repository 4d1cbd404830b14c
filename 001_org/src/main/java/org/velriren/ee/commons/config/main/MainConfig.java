package org.velriren.ee.commons.config.main;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import lib.org.apache.log4j.BasicConfigurator;
import lib.org.apache.log4j.Logger;

/**
 * The agent's settings, read once from the properties file named by the system property
 * agent.config. Without that file every setting keeps its default and remote config is off.
 * <p>
 * The licence file (setting license.file) holds its expiry date as yyyy-MM-dd on its first line.
 */
public final class MainConfig {

    private static final Properties settings = load(System.getProperty("agent.config"));

    /** Expiry date of the licence read by checkLicense, null while none was read. */
    private static Date licenseExpiry;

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
     * Reads the licence file. A missing, unreadable or malformed file leaves no licence read.
     */
    public static void checkLicense() {
        licenseExpiry = null;
        String file = settings.getProperty("license.file");
        if (file == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            licenseExpiry = line == null ? null : format.parse(line.trim());
        } catch (IOException e) {
            licenseExpiry = null;
        } catch (ParseException e) {
            licenseExpiry = null;
        }
    }

    /**
     * True unless checkLicense read a licence whose expiry day has not yet passed.
     */
    public static boolean hasLicenseExpired() {
        if (licenseExpiry == null) {
            return true;
        }
        // The licence is valid through the whole of its expiry day.
        return System.currentTimeMillis() >= licenseExpiry.getTime() + 24L * 60 * 60 * 1000;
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
