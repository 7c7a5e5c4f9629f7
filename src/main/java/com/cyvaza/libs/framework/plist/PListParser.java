package com.cyvaza.libs.framework.plist;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Runs a SAX handler (a {@link PListXMLHandler}) over a plist XML stream.
 */
public class PListParser {

    private DefaultHandler handler;

    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }

    public DefaultHandler getHandler() {
        return handler;
    }

    /**
     * @throws IllegalStateException when no handler is set or the XML can't be parsed
     */
    public void parse(InputStream stream) throws IllegalStateException, IOException {
        if (handler == null) {
            throw new IllegalStateException("no handler set");
        }
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(stream), handler);
        } catch (SAXException | ParserConfigurationException e) {
            throw new IllegalStateException(e);
        } finally {
            stream.close();
        }
    }
}
