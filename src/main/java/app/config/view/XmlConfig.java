/*
 * Turns an XML string into a flat map from each direct child element name of the root to the text
 * of that element's first child node. parse rejects null or empty input, fills a new instance
 * through loadXml and returns it only if parsing succeeded; getOrDefault then reads the filled
 * map. Elements nested below the first level do not become keys.
 */
package app.config.view;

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

/**
 * Loads the text of the root element's child elements as key/value pairs.
 */
public class XmlConfig {
    /**
     * A repeated element name keeps the last value, and a key maps to null when the element's
     * first child is itself an element, since DOM elements have no node value.
     */
    public final HashMap<String, String> values = new HashMap<String, String>();

    /**
     * Parses XML string into config, or null on empty input or parse failure.
     */
    public static XmlConfig parse(String xmlString) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so neither reaches the
        // parser.
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }
        XmlConfig xmlConfig = new XmlConfig();

        boolean isLoaded = xmlConfig.loadXml(xmlString);
        if (isLoaded) {
            return xmlConfig;
        }
        return null;
    }

    /**
     * Returns string value or default if missing.
     */
    public String getOrDefault(String key, String defaultValue) {
        // Because containsKey is checked rather than testing get for null, a key stored with a
        // null value returns null, not the default.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaultValue;
    }

    public final boolean loadXml(String xmlString) {
        DocumentBuilderFactory documentBuilderFactory =
                DocumentBuilderFactory.newInstance();
        // Keep external entities from being resolved where the parser allows it
        try {
            // Each feature is set in its own try, so a parser that rejects one still gets the
            // other.
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }
        DocumentBuilder documentBuilder;
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // getBytes encodes with the platform default charset before the parser decodes the
            // bytes.
            Document document = documentBuilder.parse(
                    new ByteArrayInputStream(xmlString.getBytes()));
            Element rootElement = document.getDocumentElement();

            if (rootElement != null) {
                NodeList nodeList = rootElement.getChildNodes();

                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);

                    if (node != null) {
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) node;
                            // Elements with no children, such as <a/>, add no entry; for
                            // <a>x<b/>y</a> only the first text node "x" is stored.
                            if (element.getFirstChild() != null) {
                                values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                            }
                        }
                    }
                }
            }

        } catch (ParserConfigurationException |
                 SAXException |
                 IOException parserConfigurationException) {
            // A failure makes parse return null; the stack trace goes to standard error.
            parserConfigurationException.printStackTrace();
            return false;
        }

        return true;
    }
}
