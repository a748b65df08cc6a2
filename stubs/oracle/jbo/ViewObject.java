/* Stand-in for ADF's oracle.jbo.ViewObject: only what this project calls. */
package oracle.jbo;

public interface ViewObject {
    void executeQuery();

    boolean hasNext();

    Row next();

    int getRowCount();

    Row createRow();

    void insertRow(Row row);
}
