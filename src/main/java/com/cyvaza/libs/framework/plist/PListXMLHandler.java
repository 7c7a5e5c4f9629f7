package com.cyvaza.libs.framework.plist;

import com.cyvaza.libs.framework.plist.query.PListTextBuffer;
import com.cyvaza.libs.framework.plist.domain.Array;
import com.cyvaza.libs.framework.plist.domain.Data;
import com.cyvaza.libs.framework.plist.domain.Date;
import com.cyvaza.libs.framework.plist.domain.Dict;
import com.cyvaza.libs.framework.plist.domain.False;
import com.cyvaza.libs.framework.plist.domain.PList;
import com.cyvaza.libs.framework.plist.domain.PListObject;
import com.cyvaza.libs.framework.plist.domain.Real;
import com.cyvaza.libs.framework.plist.domain.True;
import com.cyvaza.libs.framework.plist.domain.ValueHolder;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * SAX handler that builds a {@link PList} from plist XML: dict and array nest, every other
 * element is a value set from its text and put into the dict under the last key, or added to the
 * array, that encloses it.
 */
public class PListXMLHandler extends DefaultHandler {

    private final PListTextBuffer text = new PListTextBuffer();
    private final Deque<PListObject> containers = new ArrayDeque<>();
    private PList pList;
    private String key;

    public PList getPList() {
        return pList;
    }

    @Override
    public void startDocument() {
        pList = new PList();
        containers.clear();
        key = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.resetBuffer();
        if ("dict".equals(qName) || "array".equals(qName)) {
            PListObject container = "dict".equals(qName) ? new Dict() : new Array();
            attach(container);
            containers.push(container);
            key = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.getBuffer().append(ch, start, length);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.getBuffer().toString();
        text.resetBuffer();
        if ("dict".equals(qName) || "array".equals(qName)) {
            containers.pop();
            key = null;
            return;
        }
        if ("key".equals(qName)) {
            key = value;
            return;
        }
        PListObject object = newValue(qName);
        if (object == null) {
            return;
        }
        ((ValueHolder<Object>) object).setValue(value);
        attach(object);
        key = null;
    }

    private PListObject newValue(String qName) {
        switch (qName) {
            case "string":
                return new com.cyvaza.libs.framework.plist.domain.String();
            case "integer":
                return new com.cyvaza.libs.framework.plist.domain.Integer();
            case "real":
                return new Real();
            case "date":
                return new Date();
            case "data":
                return new Data();
            case "true":
                return new True();
            case "false":
                return new False();
            default:
                return null;
        }
    }

    private void attach(PListObject object) {
        PListObject parent = containers.peek();
        if (parent == null) {
            pList.setRootElement(object);
        } else if (parent instanceof Dict) {
            ((Dict) parent).put(key, object);
        } else {
            ((Array) parent).add(object);
        }
    }
}
