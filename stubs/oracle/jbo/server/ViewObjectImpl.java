/* Stand-in for ADF's oracle.jbo.server.ViewObjectImpl: runs its definition's SQL, binding each :Name to that variable. */
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;

import org.w3c.dom.Element;

public class ViewObjectImpl implements ViewObject {
    private static final Pattern BIND_VARIABLE = Pattern.compile(":(\\w+)");

    final List<ViewLinkImpl> detailLinks = new ArrayList<>();
    ViewLinkImpl masterLink;
    Row currentRow;
    private final VariableValueManager variables = new VariableValueManager();
    private DBTransaction transaction;
    private EntityDefImpl entityDefinition;
    private AttributeDefImpl[] attributes;
    private String query;
    private List<Row> rows;
    private int nextRow;

    void init(DBTransaction transaction, Element definition) throws ClassNotFoundException {
        this.transaction = transaction;
        String entity = definition.getAttribute("Entity");
        entityDefinition = entity.isEmpty() ? null : EntityDefImpl.findDefObject(entity);
        attributes = AttributeDefImpl.list(definition);
        query = definition.getElementsByTagName("SQLQuery").item(0).getTextContent();
    }

    protected VariableValueManager ensureVariableManager() {
        return variables;
    }

    public void executeQuery() {
        List<Object> params = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        Matcher variable = BIND_VARIABLE.matcher(query);
        while (variable.find()) {
            params.add(variables.getVariableValue(variable.group(1)));
            variable.appendReplacement(sql, "?");
        }
        variable.appendTail(sql);
        rows = new ArrayList<>();
        try (PreparedStatement statement = transaction.prepare(sql.toString(), params);
             ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                rows.add(entityDefinition != null ? entityDefinition.load(transaction, rs) : new ViewRowImpl(attributes, rs));
            }
        } catch (SQLException e) {
            // A failing query surfaces here as a plain RuntimeException wrapping the SQLException,
            // unlike ADF, which throws its own JboException subclass.
            throw new RuntimeException(e);
        }
        if (masterLink != null) {
            // The master link is applied by fetching every row of the detail SQL and then dropping
            // non-matching ones in memory, unlike ADF, which adds the link's condition to the
            // detail query's WHERE clause.
            rows.removeIf(row -> !masterLink.matches(row));
        }
        nextRow = 0;
        currentRow = null;
    }

    public boolean hasNext() {
        return nextRow < rows().size();
    }

    /** Makes the next row current, and re-runs the views that it is the master of. */
    public Row next() {
        currentRow = hasNext() ? rows.get(nextRow++) : null;
        for (ViewLinkImpl link : detailLinks) {
            link.destination.executeQuery();
        }
        return currentRow;
    }

    public int getRowCount() {
        return rows().size();
    }

    public Row createRow() {
        return entityDefinition.createInstance2(transaction, null);
    }

    public void insertRow(Row row) {
        rows().add(row);
    }

    private List<Row> rows() {
        if (rows == null) {
            executeQuery();
        }
        return rows;
    }
}
