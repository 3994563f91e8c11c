package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Charsets;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * XML utility methods.
 *
 */
public final class Xml {
    
    private static Logger log = LoggerFactory.getLogger(Xml.class);
    
    /**
     * Both factories are configured once and then shared. A new builder and transformer is made on
     * each call, as neither may be shared between threads.
     */
    private static TransformerFactory transformerFactory = TransformerFactory.newInstance();
    private static DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    static {
        // Keeps namespace URIs and local names on parsed elements.
        documentBuilderFactory.setNamespaceAware(true);
        // Reject DOCTYPE declarations and entity expansion to prevent XML external entity attacks
        try {
            // This feature name is specific to Xerces-based parsers. When it is set, any document
            // with a DOCTYPE fails to parse, so stringToDom returns null for it.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            log.error("Error disabling DOCTYPE declarations", e);
        }
        documentBuilderFactory.setXIncludeAware(false);
        documentBuilderFactory.setExpandEntityReferences(false);
    }
    
    private Xml() {
        // utility class, don't instantiate
    }
    
    /**
     * Get the XML representation of an object using JAXB.
     * @param o The object to represent
     * @return The XML representation of the object, or null if it cannot be marshalled
     */
    public static String jaxbToString(Object o) {
        StringWriter writer = new StringWriter();
        try {
            // A context is built from the runtime class on each call. A null object throws.
            JAXBContext context = JAXBContext.newInstance(o.getClass());
            Marshaller marshaller = context.createMarshaller();
            marshaller.marshal(o, writer);
        } catch (JAXBException e) {
            log.error("Error marshalling JAXB object", e);
            return null;
        }
        return writer.toString();
    }
    
    /**
     * Get the XML representation of a DOM tree.
     * @param domElement The root DOM node
     * @return The XML representation of the DOM tree, or null if it cannot be transformed
     */
    public static String domToString(Element domElement) {
        StringWriter writer = new StringWriter();
        try {
            Transformer transformer = Xml.transformerFactory.newTransformer();
            // A transformer with no stylesheet copies the tree as is. By default the output
            // includes an XML declaration.
            transformer.transform(new DOMSource(domElement), new StreamResult(writer));
        } catch (TransformerConfigurationException e) {
            log.error("Error obtaining transformer", e);
            return null;
        } catch (TransformerException e) {
            log.error("Error transforming DOM node", e);
            return null;
        }
        return writer.toString();
    }
    
    /**
     * Convert an XML string to a DOM tree.
     * @param xml The XML string to parse
     * @return The DOM tree
     */
    public static Element stringToDom(String xml) {
        Element element = null;
        try {
            // The string is handed over as UTF-8 bytes, so any encoding declaration in it must say
            // UTF-8. A null string throws.
            ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes(Charsets.UTF_8));
            DocumentBuilder documentBuilder = Xml.documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(is);
            // Any parse or setup failure is logged and gives null.
            element = document.getDocumentElement();
        } catch (ParserConfigurationException e) {
            log.error("Error creating DOM document builder", e);
        } catch (SAXException e) {
            log.error("Error parsing XML content", e);
        } catch (IOException e) {
            log.error("Error reading XML content", e);
        }
        return element;
    }
}
