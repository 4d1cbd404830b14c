/*
 * Hands out SLF4J loggers that wrap Log4j loggers, and keeps one adapter per name in a concurrent
 * map so repeated lookups share an instance.
 */
package lib.org.slf4j.impl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import lib.org.apache.log4j.LogManager;
import lib.org.slf4j.ILoggerFactory;
import lib.org.slf4j.Logger;

public class Log4jLoggerFactory implements ILoggerFactory {

    ConcurrentMap<String, Logger> loggerMap;

    public Log4jLoggerFactory() {
        loggerMap = new ConcurrentHashMap<String, Logger>();
    }

    @SuppressWarnings("unchecked")
    public Logger getLogger(String name) {

        Logger tmpLogger = loggerMap.get(name);
        if (tmpLogger != null) {
            return tmpLogger;
        }
        lib.org.apache.log4j.Logger log4jLogger;
        // Any letter case of ROOT_LOGGER_NAME selects the Log4j root logger rather than a logger
        // with that name.
        if (name.equalsIgnoreCase(Logger.ROOT_LOGGER_NAME)) {
            log4jLogger = LogManager.getRootLogger();
        } else {
            log4jLogger = LogManager.getLogger(name);
        }
        Logger newInstance = new Log4jLoggerAdapter(log4jLogger);
        // If another thread cached an adapter first, putIfAbsent returns that one and it is used,
        // so the newly built adapter is dropped.
        tmpLogger = loggerMap.putIfAbsent(name, newInstance);
        return tmpLogger != null ? tmpLogger : newInstance;
    }
}
