package ads.lib.data;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import app.log.Logger;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lee el texto de las etiquetas indicadas dentro de la etiqueta raíz. Cada grupo de etiquetas
 * da un mapa (etiqueta -> texto): un mapa nuevo empieza cuando reaparece una etiqueta que el
 * mapa actual ya tiene.
 */
public final class XmlParser {
    public HashMap[] entries;
    private final String rootTag;
    private final List<String> tagNames;

    public XmlParser(String rootTag, String[] tagNames) {
        this.rootTag = rootTag;
        this.tagNames = Arrays.asList(tagNames);
    }

    /**
     * Tags outside the root and tags not named are skipped. Without the root or any named tag,
     * entries is empty. On malformed XML, entries keeps the groups read before the error.
     */
    public void parse(String xml) {
        Logger.info("+++ XmlParser.parse +++");
        ArrayList<HashMap<String, String>> groups = new ArrayList<HashMap<String, String>>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            boolean inRoot = false;
            HashMap<String, String> group = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (!inRoot) {
                        inRoot = name.equals(rootTag);
                    } else if (tagNames.contains(name)) {
                        if (group == null || group.containsKey(name)) {
                            group = new HashMap<String, String>();
                            groups.add(group);
                        }
                        // nextText leaves the parser on this tag's end tag
                        group.put(name, parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG && inRoot && parser.getName().equals(rootTag)) {
                    break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibXML_XmlParser:Parsear", Log.getStackTraceString(e));
        }
        entries = groups.toArray(new HashMap[0]);
    }
}
