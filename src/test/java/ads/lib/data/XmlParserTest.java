/*
 * Feeds XmlParser one document and checks that only the listed tags inside the named root are
 * kept, that a tag met again in the current group opens a new group, and that parsing a document
 * with another root leaves no entries.
 */
package ads.lib.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    @Test
    public void repeatedTagStartsNewGroupAndOtherTagsAreSkipped() {
        XmlParser parser = new XmlParser("IAPXML", new String[]{"UrlAutoPubli", "RedirUrlAutoPubli"});
        parser.parse("<IAPXML><UrlAutoPubli>a.png</UrlAutoPubli><Otro>x</Otro>"
                + "<RedirUrlAutoPubli>https://r/?a=1&amp;b=2</RedirUrlAutoPubli>"
                + "<UrlAutoPubli>b.png</UrlAutoPubli></IAPXML><UrlAutoPubli>fuera</UrlAutoPubli>");
        assertEquals(2, parser.entries.length);
        assertEquals(2, parser.entries[0].size());
        // The &amp; entity is decoded to a plain ampersand.
        assertEquals("https://r/?a=1&b=2", parser.entries[0].get("RedirUrlAutoPubli"));
        assertEquals("b.png", parser.entries[1].get("UrlAutoPubli"));
        assertEquals(1, parser.entries[1].size());

        parser.parse("<ICXML><UrlAutoPubli>a.png</UrlAutoPubli></ICXML>");
        assertEquals(0, parser.entries.length);
    }
}
