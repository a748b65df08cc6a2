/* Stand-in for ADF's oracle.jbo.server.AttributeDefImpl: an attribute's name, column and type. */
package oracle.jbo.server;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;

import org.w3c.dom.Element;

public class AttributeDefImpl {
    final String name;
    final String column;
    final boolean primaryKey;
    final int index;
    private final Class<?> type;

    private AttributeDefImpl(Element attribute, int index) throws ClassNotFoundException {
        name = attribute.getAttribute("Name");
        column = attribute.getAttribute("Column");
        primaryKey = Boolean.parseBoolean(attribute.getAttribute("PrimaryKey"));
        type = Class.forName(attribute.getAttribute("Type"));
        this.index = index;
    }

    /** The Attribute elements of a definition, in their order. */
    static AttributeDefImpl[] list(Element definition) throws ClassNotFoundException {
        List<Element> elements = ApplicationModuleImpl.children(definition, "Attribute");
        AttributeDefImpl[] attributes = new AttributeDefImpl[elements.size()];
        for (int i = 0; i < attributes.length; i++) {
            attributes[i] = new AttributeDefImpl(elements.get(i), i);
        }
        return attributes;
    }

    static int index(AttributeDefImpl[] attributes, String name) {
        for (AttributeDefImpl attribute : attributes) {
            if (attribute.name.equals(name)) {
                return attribute.index;
            }
        }
        // An unknown name throws IllegalArgumentException in this stub, unlike ADF, which throws
        // NoDefException.
        throw new IllegalArgumentException("No attribute " + name);
    }

    Object read(ResultSet rs) throws SQLException {
        if (type == Number.class) {
            BigDecimal value = rs.getBigDecimal(column);
            return value == null ? null : new Number(value);
        }
        if (type == Date.class) {
            Timestamp value = rs.getTimestamp(column);
            return value == null ? null : new Date(value);
        }
        return rs.getObject(column, type);
    }

    static Object toJdbc(Object value) {
        if (value instanceof Number) {
            return ((Number) value).getValue();
        }
        return value instanceof Date ? ((Date) value).getValue() : value;
    }
}
