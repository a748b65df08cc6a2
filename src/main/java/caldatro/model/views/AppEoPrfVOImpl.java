/*
 * A supplier-profile view whose setBindVarValue stores location, supplier, organisation and cloud
 * under fixed variable names and then runs the query, so one call yields the filtered rows.
 */
package caldatro.model.views;

import caldatro.model.views.common.AppEoPrfVO;

import oracle.jbo.server.ViewObjectImpl;

public class AppEoPrfVOImpl extends ViewObjectImpl implements AppEoPrfVO {
  /**
   * This is the default constructor.
   */
  public AppEoPrfVOImpl() {
  }

    /**
     * Sets the four variables, then re-runs the query once.
     */
    public void setBindVarValue(Integer slocIdVar, String supplierId, String orgIdVar, String cldIdVar) {
        ensureVariableManager().setVariableValue("SlocIdVar", slocIdVar);
        // The supplier goes in as text, for example "502".
        ensureVariableManager().setVariableValue("SupplierId", supplierId);
        ensureVariableManager().setVariableValue("OrgIdVar", orgIdVar);
        ensureVariableManager().setVariableValue("CldIdVar", cldIdVar);
        executeQuery();
    }
}
