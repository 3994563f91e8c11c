package jp.co.fendalix.cloudgate.ext.google.serialization.map.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.fendalix.cloudgate.common.exception.MappingException;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.InMapper;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.OutMapper;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Maps an object to/from a JDOM Document.
 */
public abstract class JDomMapper<T> implements InMapper<T>, OutMapper<T> {

	@Override
	public T map(InputStream input, Class<T> returnType) throws MappingException {
		// returnType is not used here; the subclass's map(Document) decides what is built.
		Document doc = getDocument(input);
		return map(doc);
	}

	@Override
	public void map(OutputStream output, T object) throws MappingException {
		XMLOutputter outputter = new XMLOutputter();
		// Called outside the try, so a MappingException or UnsupportedOperationException from the
		// subclass passes through unwrapped.
		Document doc = map(object);

		try {
			outputter.output(doc, output);
		} catch (IOException e) {
			throw new MappingException("Error writing XML document to stream", e);
		}
	}

	/**
	 * Returns an object based on the data in the JDOM Document. Subclasses override this method as needed.
	 * 
	 * @param doc
	 *            the Document containing the data.
	 * @return an object based on the data in the Document.
	 * @throws MappingException
	 *             if the object could not be mapped.
	 */
	protected T map(Document doc) throws MappingException {
		// Subclasses that only write can leave this as is, and reading then fails with
		// UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	/**
	 * Creates a JDOM Document based on the object's data. Subclasses override this method as needed.
	 * 
	 * @param object
	 *            the data Object.
	 * @return The document, populated with the Object's data.
	 * @throws MappingException
	 *             if the document could not be mapped.
	 */
	protected Document map(T object) throws MappingException {
		// Subclasses that only read can leave this as is, and writing then fails with
		// UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	/**
	 * Builds a document from the stream.
	 * 
	 * @param input
	 *            the {@link InputStream} containing the data.
	 * @return a {@link Document} containing the data from the stream.
	 */
	protected Document getDocument(InputStream input) throws MappingException {
		// The features below must be set before build() to take effect.
		SAXBuilder builder = new SAXBuilder();
		// keep external entities and DTDs from being resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc;

		// Malformed XML and I/O errors both become a MappingException with the same message.
		try {
			doc = builder.build(input);
		} catch (JDOMException e) {
			throw new MappingException("Error creating document from stream", e);
		} catch (IOException e) {
			throw new MappingException("Error creating document from stream", e);
		}

		return doc;
	}

}
