/*
 * Parses an XML config string and returns each direct child element of the root as its own text,
 * without an XML declaration, in document order. For the input <a><b/>text<c/></a> the result is
 * two strings, one for b and one for c. Nested elements stay inside their parent's text.
 */
package sdk.ads.core.manager.util;

import android.app.Application;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/** Splits the ad platforms config into one XML piece per platform entry. */
public class ClassFinder {

    /** Each element under the config's root, as its own XML text. */
    public static List<String> parseList(Application application, String config) throws Exception {
        List<String> pieces = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Rejecting any DOCTYPE stops entity declarations from being expanded while parsing. A
        // config that contains one fails with an exception.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Without this option each piece would start with its own XML declaration.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Only element nodes are kept, so whitespace text and comments between entries are
            // skipped.
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                StringWriter out = new StringWriter();
                transformer.transform(new DOMSource(child), new StreamResult(out));
                pieces.add(out.toString());
            }
        }
        return pieces;
    }
}
