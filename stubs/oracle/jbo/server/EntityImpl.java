/* Stand-in for ADF's oracle.jbo.server.EntityImpl: an entity's values, their access, and the DML that posts them. */
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;

public class EntityImpl implements Row {
    public static final int DML_INSERT = 1;
    public static final int DML_UPDATE = 2;
    public static final int DML_DELETE = 3;

    EntityDefImpl definition;
    DBTransaction transaction;
    Object[] values;
    /** The DML that the next commit posts; 0 when there is no change. */
    int operation;

    protected Object getAttributeInternal(int index) {
        return values[index];
    }

    protected void setAttributeInternal(int index, Object value) {
        values[index] = value;
        if (operation == 0) {
            operation = DML_UPDATE;
        }
        transaction.pending.add(this);
    }

    public Object getAttribute(String name) {
        return getAttribute(AttributeDefImpl.index(definition.attributes, name));
    }

    public Object getAttribute(int index) {
        try {
            return getAttrInvokeAccessor(index, definition.attributes[index]);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    public void setAttribute(String name, Object value) {
        setAttribute(AttributeDefImpl.index(definition.attributes, name), value);
    }

    public void setAttribute(int index, Object value) {
        try {
            setAttrInvokeAccessor(index, value, definition.attributes[index]);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        return getAttributeInternal(index);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        setAttributeInternal(index, value);
    }

    /**
     * This stub ignores the attribute list and sets no defaults, unlike ADF, whose create fills
     * attributes from the definition's default values.
     */
    protected void create(AttributeList attributeList) {
        operation = DML_INSERT;
        transaction.pending.add(this);
    }

    public void remove() {
        if (operation == DML_INSERT) {
            transaction.pending.remove(this);
        } else {
            operation = DML_DELETE;
            transaction.pending.add(this);
        }
    }

    protected void doDML(int operation, TransactionEvent e) {
        List<String> columns = new ArrayList<>();
        List<Object> params = new ArrayList<>(operation == DML_DELETE ? Collections.emptyList() : Arrays.asList(values));
        for (AttributeDefImpl attribute : definition.attributes) {
            // An update here sets every column, keys included; ADF by default sets only the
            // changed columns.
            columns.add(attribute.column + (operation == DML_UPDATE ? " = ?" : ""));
        }
        String sql = "INSERT INTO " + definition.table + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
        if (operation != DML_INSERT) {
            sql = (operation == DML_UPDATE ? "UPDATE " + definition.table + " SET " + String.join(", ", columns)
                    : "DELETE FROM " + definition.table) + " WHERE " + definition.keyWhere;
            params.addAll(Arrays.asList(getKey().getKeyValues()));
        }
        try (PreparedStatement statement = e.transaction.prepare(sql, params)) {
            statement.executeUpdate();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public Key getKey() {
        Object[] key = new Object[definition.key.length];
        for (int i = 0; i < key.length; i++) {
            key[i] = values[definition.key[i]];
        }
        return new Key(key);
    }

    /** Keeps the instance under its key among its transaction's, unless it was deleted. */
    void posted() {
        if (operation == DML_DELETE) {
            transaction.entities.remove(Arrays.asList(definition, getKey()));
        } else {
            transaction.entities.put(Arrays.asList(definition, getKey()), this);
        }
        operation = 0;
    }
}
