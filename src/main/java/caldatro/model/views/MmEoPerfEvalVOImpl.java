/*
 * Exposes four named bind variables of a view object through typed getters and setters that read
 * and write the view object's variable manager. Each setter stores its value and then re-executes
 * the query, so the rows always reflect the latest single change. setBindVarValue applies all four
 * values in one fixed order.
 */
package caldatro.model.views;

import oracle.jbo.server.ViewObjectImpl;

public class MmEoPerfEvalVOImpl extends ViewObjectImpl {
  /**
   * This is the default constructor.
   */
  public MmEoPerfEvalVOImpl() {
  }

    public Integer getSlocIdVar() {
        // The cast throws ClassCastException if the variable holds a value of another type.
        return (Integer) ensureVariableManager().getVariableValue("SlocIdVar");
    }

    public void setSlocIdVar(Integer value) {
        ensureVariableManager().setVariableValue("SlocIdVar", value);
        // Re-running here means callers need no separate executeQuery after changing a variable.
        executeQuery();
    }

    public Integer getSupplierId() {
        return (Integer) ensureVariableManager().getVariableValue("SupplierId");
    }

    public void setSupplierId(Integer value) {
        ensureVariableManager().setVariableValue("SupplierId", value);
        executeQuery();
    }

    public String getOrgIdVar() {
        return (String) ensureVariableManager().getVariableValue("OrgIdVar");
    }

    public void setOrgIdVar(String value) {
        ensureVariableManager().setVariableValue("OrgIdVar", value);
        executeQuery();
    }


    /**
     * Each setter re-runs the query, so this call executes it four times.
     */
    public void setBindVarValue(Integer SlocIdVar, Integer SupplierId, String OrgIdVar, String CldIdVar) {
        // Assignment order is sloc, supplier, org, then cld, so earlier executions still see older
        // values for the later variables.
        setSlocIdVar(SlocIdVar);
        setSupplierId(SupplierId);
        setOrgIdVar(OrgIdVar);
        setCldIdVar(CldIdVar);
    }

    public String getCldIdVar() {
        return (String) ensureVariableManager().getVariableValue("CldIdVar");
    }

    public void setCldIdVar(String value) {
        ensureVariableManager().setVariableValue("CldIdVar", value);
        executeQuery();
    }
}
