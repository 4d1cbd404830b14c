/*
 * Looks up a user's NAME by LOGIN in three ways: a plain statement with the login joined into the
 * SQL text, a prepared statement built the same way, or one with the login bound as parameter 1.
 */
package sample;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** SQL-building class rewritten by DataFlowMethodVisitorTest. */
public class Users {

    public static String findName(Connection connection, String login) throws SQLException {
        return first(connection.createStatement().executeQuery("SELECT NAME FROM USERS WHERE LOGIN = '" + login + "'"));
    }

    public static String findNamePrepared(Connection connection, String login, boolean bound) throws SQLException {
        PreparedStatement statement = bound ? connection.prepareStatement("SELECT NAME FROM USERS WHERE LOGIN = ?")
                : connection.prepareStatement("SELECT NAME FROM USERS WHERE LOGIN = '" + login + "'");
        // Only the ? form has a parameter to set.
        if (bound) {
            statement.setString(1, login);
        }
        return first(statement.executeQuery());
    }

    private static String first(ResultSet resultSet) throws SQLException {
        // Only the first row is read; with no row the result is null.
        return resultSet.next() ? resultSet.getString("NAME") : null;
    }
}
