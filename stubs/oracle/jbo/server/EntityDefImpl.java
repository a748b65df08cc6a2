/* Stand-in for ADF's oracle.jbo.server.EntityDefImpl: an entity definition, which creates, loads and finds its instances. */
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;

import org.w3c.dom.Element;

public class EntityDefImpl {
    private static final Map<String, EntityDefImpl> definitions = new HashMap<>();

    final String table;
    final AttributeDefImpl[] attributes;
    final int[] key;
    final String keyWhere;
    private final Class<?> rowClass;

    private EntityDefImpl(Element definition) throws ClassNotFoundException {
        table = definition.getAttribute("DBObjectName");
        rowClass = Class.forName(definition.getAttribute("RowClass"));
        attributes = AttributeDefImpl.list(definition);
        key = IntStream.range(0, attributes.length).filter(i -> attributes[i].primaryKey).toArray();
        keyWhere = Arrays.stream(key).mapToObj(i -> attributes[i].column + " = ?").collect(Collectors.joining(" AND "));
    }

    /** Loads the definition of that full name once; null when there is none. */
    public static synchronized EntityDefImpl findDefObject(String name) {
        if (!definitions.containsKey(name)) {
            try {
                Element definition = ApplicationModuleImpl.definition(name);
                definitions.put(name, definition == null ? null : new EntityDefImpl(definition));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return definitions.get(name);
    }

    public EntityImpl createInstance2(DBTransaction transaction, AttributeList attributeList) {
        EntityImpl entity = newInstance(transaction);
        entity.create(attributeList);
        return entity;
    }

    /** The transaction's instance of that key, else the row of that key from the table; null when there is none. */
    public EntityImpl findByPrimaryKey(DBTransaction transaction, Key key) {
        EntityImpl entity = transaction.entities.get(Arrays.asList(this, key));
        if (entity != null) {
            return entity;
        }
        try (PreparedStatement statement = transaction.prepare("SELECT * FROM " + table + " WHERE " + keyWhere,
                Arrays.asList(key.getKeyValues())); ResultSet rs = statement.executeQuery()) {
            return rs.next() ? load(transaction, rs) : null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** The transaction's instance of the fetched row's key, else a new one holding the row. */
    EntityImpl load(DBTransaction transaction, ResultSet rs) throws SQLException {
        EntityImpl entity = newInstance(transaction);
        for (AttributeDefImpl attribute : attributes) {
            entity.values[attribute.index] = attribute.read(rs);
        }
        EntityImpl cached = transaction.entities.get(Arrays.asList(this, entity.getKey()));
        if (cached != null) {
            return cached;
        }
        entity.posted();
        return entity;
    }

    private EntityImpl newInstance(DBTransaction transaction) {
        try {
            EntityImpl entity = (EntityImpl) rowClass.getDeclaredConstructor().newInstance();
            entity.definition = this;
            entity.transaction = transaction;
            entity.values = new Object[attributes.length];
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
