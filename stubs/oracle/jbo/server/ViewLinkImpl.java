/* Stand-in for ADF's oracle.jbo.server.ViewLinkImpl: a view link instance of the data model. */
package oracle.jbo.server;

public class ViewLinkImpl {
}
