/* Stand-in for ADF's oracle.jbo.server.DBTransaction: a connection, its entity instances by key, and their changes. */
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DBTransaction {
    final Map<List<Object>, EntityImpl> entities = new HashMap<>();
    final Set<EntityImpl> pending = new LinkedHashSet<>();
    private final Connection connection;

    DBTransaction(Connection connection) throws SQLException {
        this.connection = connection;
        connection.setAutoCommit(false);
    }

    /** Posts every pending entity through its own doDML, then commits the connection. */
    public void commit() {
        try {
            // This stub posts each pending entity straight through doDML; ADF first validates the
            // changed entities and does not commit when validation fails.
            for (EntityImpl entity : pending) {
                entity.doDML(entity.operation, new TransactionEvent(this));
            }
            connection.commit();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        for (EntityImpl entity : pending) {
            entity.posted();
        }
        pending.clear();
    }

    public Statement createStatement(int noRowsPrefetch) {
        try {
            Statement statement = connection.createStatement();
            statement.setFetchSize(noRowsPrefetch);
            return statement;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    PreparedStatement prepare(String sql, List<Object> params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) {
            statement.setObject(i + 1, AttributeDefImpl.toJdbc(params.get(i)));
        }
        return statement;
    }
}
