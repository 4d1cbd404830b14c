/*
 * Maps the SLF4J diagnostic context onto Log4j's MDC. Single keys pass straight through, while
 * bulk calls work on Log4j's context table, which may be null. When it is null, clearing does
 * nothing and copying returns null.
 */
package lib.org.slf4j.impl;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import lib.org.apache.log4j.MDC;
import lib.org.slf4j.spi.MDCAdapter;

public class Log4jMDCAdapter implements MDCAdapter {

    public void clear() {
        @SuppressWarnings("rawtypes")
        Hashtable ht = MDC.getContext();
        if (ht != null) {
            ht.clear();
        }
    }

    public String get(String key) {
        Object val = MDC.get(key);
        // Values set through put are strings, but any other type stored in the Log4j MDC by other
        // code throws ClassCastException here.
        return (String) val;
    }

    public void put(String key, String val) {
        MDC.put(key, val);
    }

    public void remove(String key) {
        MDC.remove(key);
    }

    @SuppressWarnings({ "unchecked" })
    public Map getCopyOfContextMap() {
        @SuppressWarnings("rawtypes")
        Hashtable ht = MDC.getContext();
        if (ht != null) {
            return new HashMap(ht);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public void setContextMap(Map contextMap) {
        // note that the incoming parameter is the map before its type erasure,
        // i.e. Map<String, String>.
        @SuppressWarnings("rawtypes")
        Hashtable ht = MDC.getContext();
        // With no table, each entry is added through MDC.put. Otherwise the table is emptied and
        // refilled in place, so keys absent from contextMap disappear.
        if(ht == null) {
            for(Map.Entry<String,String>entry : ((Map<String,String>) contextMap).entrySet()) {
                MDC.put(entry.getKey(), entry.getValue());
            }
        } else {
            ht.clear();
            ht.putAll(contextMap);
        }
    }

}
