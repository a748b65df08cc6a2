/* Stand-in for ADF's oracle.jbo.server.ViewLinkImpl: restricts its destination's rows to its source's current row. */
package oracle.jbo.server;

import java.util.Objects;

import oracle.jbo.Row;

public class ViewLinkImpl {
    final ViewObjectImpl destination;
    private final ViewObjectImpl source;
    private final String sourceAttribute;
    private final String destinationAttribute;

    ViewLinkImpl(ViewObjectImpl source, String sourceAttribute, ViewObjectImpl destination, String destinationAttribute) {
        this.source = source;
        this.sourceAttribute = sourceAttribute;
        this.destination = destination;
        this.destinationAttribute = destinationAttribute;
        source.detailLinks.add(this);
        destination.masterLink = this;
    }

    /** Whether a destination row belongs to the source's current row; with no current row, none does. */
    boolean matches(Row row) {
        return source.currentRow != null
                && Objects.equals(source.currentRow.getAttribute(sourceAttribute), row.getAttribute(destinationAttribute));
    }
}
