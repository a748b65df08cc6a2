/* Stand-in for ADF's oracle.jbo.client.Configuration: creates an application module on a configuration of its bc4j.xcfg. */
package oracle.jbo.client;

import java.io.InputStream;
import java.sql.DriverManager;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jbo.server.ApplicationModuleImpl;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Configuration {
    public static ApplicationModuleImpl createRootApplicationModule(String amDefName, String configName) {
        String xcfg = amDefName.substring(0, amDefName.lastIndexOf('.')).replace('.', '/') + "/common/bc4j.xcfg";
        try (InputStream in = Configuration.class.getClassLoader().getResourceAsStream(xcfg)) {
            NodeList configs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("AppModuleConfig");
            for (int i = 0; i < configs.getLength(); i++) {
                Element config = (Element) configs.item(i);
                if (config.getAttribute("name").equals(configName)) {
                    // This stub opens a new DriverManager connection from the JDBCURL attribute
                    // alone and ignores the configuration's other settings.
                    return ApplicationModuleImpl.createRoot(amDefName,
                            DriverManager.getConnection(config.getAttribute("JDBCURL")));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new IllegalArgumentException("No configuration " + configName + " in " + xcfg);
    }
}
