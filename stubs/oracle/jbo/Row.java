/* Stand-in for ADF's oracle.jbo.Row: only what this project calls. */
package oracle.jbo;

public interface Row extends AttributeList {
    void remove();
}
