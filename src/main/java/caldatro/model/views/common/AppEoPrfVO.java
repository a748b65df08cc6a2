/*
 * Client interface declaring one call that sets four bind variables together.
 */
package caldatro.model.views.common;

import oracle.jbo.ViewObject;

public interface AppEoPrfVO extends ViewObject {
    void setBindVarValue(Integer slocIdVar, String supplierId, String orgIdVar, String cldIdVar);
}
