/* Stand-in for ADF's oracle.jbo.AttributeList: only what this project calls. */
package oracle.jbo;

public interface AttributeList {
    Object getAttribute(String name);

    void setAttribute(String name, Object value);
}
