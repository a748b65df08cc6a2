/* Stand-in for ADF's oracle.jbo.server.ViewRowImpl: a read-only row of a view with no entity. */
package oracle.jbo.server;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.Row;

public class ViewRowImpl implements Row {
    private final Map<String, Object> values = new HashMap<>();

    ViewRowImpl(AttributeDefImpl[] attributes, ResultSet rs) throws SQLException {
        for (AttributeDefImpl attribute : attributes) {
            values.put(attribute.name, attribute.read(rs));
        }
    }

    public Object getAttribute(String name) {
        return values.get(name);
    }

    public void setAttribute(String name, Object value) {
        throw new UnsupportedOperationException("Read-only row: " + name);
    }

    public void remove() {
        throw new UnsupportedOperationException("Read-only row");
    }
}
