/* Stand-in for ADF's oracle.jbo.server.ApplicationModuleImpl: the data model's instances and transaction. */
package oracle.jbo.server;

import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jbo.ViewObject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApplicationModuleImpl {
    private final Map<String, ViewObjectImpl> viewObjects = new HashMap<>();
    private final Map<String, ViewLinkImpl> viewLinks = new HashMap<>();
    private DBTransaction transaction;

    /**
     * What Configuration calls: creates the definition's ComponentClass on the connection, with its
     * view object instances (ViewUsage) and view link instances (ViewLinkUsage).
     */
    public static ApplicationModuleImpl createRoot(String amDefName, Connection connection) throws Exception {
        Element definition = definition(amDefName);
        ApplicationModuleImpl am = (ApplicationModuleImpl) newInstance(definition, ApplicationModuleImpl.class);
        am.transaction = new DBTransaction(connection);
        for (Element usage : children(definition, "ViewUsage")) {
            Element voDefinition = definition(usage.getAttribute("ViewObjectName"));
            ViewObjectImpl vo = (ViewObjectImpl) newInstance(voDefinition, ViewObjectImpl.class);
            vo.init(am.transaction, voDefinition);
            am.viewObjects.put(usage.getAttribute("Name"), vo);
        }
        for (Element usage : children(definition, "ViewLinkUsage")) {
            Element vlDefinition = definition(usage.getAttribute("ViewLinkObjectName"));
            am.viewLinks.put(usage.getAttribute("Name"),
                    new ViewLinkImpl(am.viewObjects.get(usage.getAttribute("SrcViewUsageName")),
                            vlDefinition.getAttribute("SourceAttribute"),
                            am.viewObjects.get(usage.getAttribute("DstViewUsageName")),
                            vlDefinition.getAttribute("DestinationAttribute")));
        }
        return am;
    }

    public ViewObject findViewObject(String name) {
        return viewObjects.get(name);
    }

    public ViewLinkImpl findViewLink(String name) {
        return viewLinks.get(name);
    }

    public DBTransaction getDBTransaction() {
        return transaction;
    }

    /** The definition file of a full name, e.g. a.b.C in a/b/C.xml on the class path; null when there is none. */
    static Element definition(String name) throws Exception {
        InputStream in = ApplicationModuleImpl.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".xml");
        if (in == null) {
            return null;
        }
        try (InputStream definition = in) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(definition).getDocumentElement();
        }
    }

    static List<Element> children(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        List<Element> children = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            children.add((Element) nodes.item(i));
        }
        return children;
    }

    private static Object newInstance(Element definition, Class<?> defaultClass) throws Exception {
        String componentClass = definition.getAttribute("ComponentClass");
        return (componentClass.isEmpty() ? defaultClass : Class.forName(componentClass)).getDeclaredConstructor().newInstance();
    }
}
