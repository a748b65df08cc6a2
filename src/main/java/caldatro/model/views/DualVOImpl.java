package caldatro.model.views;

import oracle.jbo.server.ViewObjectImpl;

/**
 * Adds no behaviour of its own; all query handling comes from ViewObjectImpl.
 */
public class DualVOImpl extends ViewObjectImpl {
  /**
   * This is the default constructor.
   */
  public DualVOImpl() {
  }
}
