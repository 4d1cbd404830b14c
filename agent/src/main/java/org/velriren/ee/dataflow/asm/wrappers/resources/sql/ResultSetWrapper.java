/*
 * Each method reads the column value with the real ResultSet call and records it in the thread's
 * tainted objects before returning it, so database content is tracked the same way as request
 * parameters.
 */
package org.velriren.ee.dataflow.asm.wrappers.resources.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.velriren.ee.commons.threat.VulnerabilityOrigin;
import org.velriren.ee.dataflow.core.ThreadLocalDataFlowHolder;

/**
 * Targets of ResultSetRule: a String read from the database is tainted with origin DATABASE,
 * under its column label.
 */
public final class ResultSetWrapper {

    private ResultSetWrapper() {
    }

    /**
     * By index, the name for the taint comes from the result set's metadata, which costs a
     * metadata lookup on every read.
     */
    public static String getString(ResultSet resultSet, int columnIndex) throws SQLException {
        return taint(resultSet.getMetaData().getColumnLabel(columnIndex), resultSet.getString(columnIndex));
    }

    public static String getString(ResultSet resultSet, String columnLabel) throws SQLException {
        return taint(columnLabel, resultSet.getString(columnLabel));
    }

    private static String taint(String column, String value) {
        ThreadLocalDataFlowHolder.getThreadLocalDataFlow().getTaintedObjects().add(column, value,
                VulnerabilityOrigin.DATABASE);
        return value;
    }
}
