package org.velriren.ee.dataflow.core;

import org.velriren.ee.dataflow.dataStructures.TaintedObjectsImpl;

/**
 * One thread's dataflow state: its tainted objects and the Groovy file being rendered.
 */
public class ThreadLocalDataFlow {

    private final TaintedObjectsImpl taintedObjects = new TaintedObjectsImpl();

    private String groovyFileName;

    public TaintedObjectsImpl getTaintedObjects() {
        return taintedObjects;
    }

    public String getGroovyFileName() {
        return groovyFileName;
    }

    public void setGroovyFileName(String groovyFileName) {
        this.groovyFileName = groovyFileName;
    }
}
