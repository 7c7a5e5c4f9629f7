package com.cyvaza.libs.framework.plist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvaza.libs.framework.plist.domain.Array;
import com.cyvaza.libs.framework.plist.domain.Dict;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PListParserTest {

    @Test
    public void nestedDictionaryTablesAreReadByPath() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>104</key><dict><key>1</key><string>本科</string><key>2</key><string>硕士</string></dict>"
                + "<key>ages</key><array><integer> 18 </integer><true/></array>"
                + "<key>note</key><data>aGVs\n  bG8=</data>"
                + "</dict></plist>";
        PListParser parser = new PListParser();
        parser.setHandler(new PListXMLHandler());
        parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        Dict root = (Dict) ((PListXMLHandler) parser.getHandler()).getPList().getRootElement();
        assertEquals("硕士", root.getString("104.2").getValue());
        Array ages = root.getArray("ages");
        assertEquals(2, ages.size());
        assertEquals(Integer.valueOf(18), ((com.cyvaza.libs.framework.plist.domain.Integer) ages.get(0)).getValue());
        assertTrue(ages.get(1) instanceof com.cyvaza.libs.framework.plist.domain.True);
        assertEquals("hello", ((com.cyvaza.libs.framework.plist.domain.Data) root.find("note")).getValue());
    }

    @Test(expected = IllegalStateException.class)
    public void brokenXmlIsReportedAsIllegalState() throws Exception {
        PListParser parser = new PListParser();
        parser.setHandler(new PListXMLHandler());
        parser.parse(new ByteArrayInputStream("<plist><dict>".getBytes(StandardCharsets.UTF_8)));
    }
}
