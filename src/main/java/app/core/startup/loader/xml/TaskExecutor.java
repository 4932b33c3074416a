/*
 * Turns a flat XML document into a name-to-text map. enabled(xml) returns null for empty input or
 * a failed parse. Otherwise it returns an instance whose adData maps each direct child element of
 * the root to its text. getValue reads that map and falls back to a default value.
 */
package app.core.startup.loader.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TaskExecutor {
    public final HashMap<String, String> adData = new HashMap<>();


    public static TaskExecutor enabled(String xml){
        if(TextUtils.isEmpty(xml)) return null;
        TaskExecutor taskExecutor = new TaskExecutor();
        if(taskExecutor.adData(xml)) return taskExecutor;
        return null;
    }

    public String getValue(String key, String defaultValue){
        // Uses containsKey, so a key stored with a null value returns null rather than the
        // default.
        if(adData.containsKey(key)) return adData.get(key);
        return defaultValue;
    }

    // 将根节点下各子元素的名称与其首个子节点的值存入 adData
    public final boolean adData(String strXml){
        DocumentBuilderFactory factory = DocumentBuilderFactory
                .newInstance();
        try {
            // Forbids DOCTYPE declarations, so documents containing one fail to parse. If the
            // parser does not support the feature, its default settings stay in place.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // 解析器不支持该特性时沿用默认设置
        }
        DocumentBuilder builder = null;
        try {
            builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(strXml.getBytes()));
            Element rootElement = doc.getDocumentElement();
            if (rootElement == null) return true;
            NodeList nodes = rootElement.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node curNode = nodes.item(i);
                if (curNode != null && curNode.getNodeType() == Node.ELEMENT_NODE) { // 元素类型
                    Element curElement = (Element) curNode;
                    // Takes only the first child node. For <a>x</a> it stores "x". For
                    // <a><b>y</b></a> the first child is an element, so it stores null. Empty
                    // elements are skipped, and a repeated name overwrites the earlier value.
                    if(curElement.getFirstChild()!=null) adData.put(curElement.getNodeName(),curElement.getFirstChild().getNodeValue());
                } // end if
            } // end for
            return  true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // The whole parse runs before the loop, so on failure the map stays empty and false
            // makes enabled return null.
            e.printStackTrace();
        }
        return false;
    }
}
