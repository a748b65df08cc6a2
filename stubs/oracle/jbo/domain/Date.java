/* Stand-in for ADF's oracle.jbo.domain.Date: a database date, held as a Timestamp. */
package oracle.jbo.domain;

import java.sql.Timestamp;

public class Date {
    private final Timestamp value;

    public Date(Timestamp value) {
        // Keeps milliseconds; ADF's Date extends oracle.sql.DATE, which holds whole seconds.
        this.value = value;
    }

    public Timestamp getValue() {
        return value;
    }

    public boolean equals(Object other) {
        return other instanceof Date && value.equals(((Date) other).value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value.toString();
    }
}
