// Stand-in for the xmltojsonlib XML-to-JSON converter (not on Maven Central): parses the XML
// with Android's pull parser; an element's attributes and children become keys, repeated
// children an array, text-only elements their text (under "content" beside attributes).
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                int event = parser.getEventType();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    put(root, name, readElement(parser));
                }
                return new XmlToJson(root);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private static Object readElement(XmlPullParser parser) throws Exception {
            JSONObject obj = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                obj.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    put(obj, name, readElement(parser));
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
            }
            String content = text.toString().trim();
            if (obj.length() == 0) {
                return content;
            }
            if (content.length() > 0) {
                obj.put("content", content);
            }
            return obj;
        }

        private static void put(JSONObject obj, String name, Object value) throws Exception {
            if (!obj.has(name)) {
                obj.put(name, value);
                return;
            }
            Object old = obj.get(name);
            JSONArray array;
            if (old instanceof JSONArray) {
                array = (JSONArray) old;
            } else {
                array = new JSONArray();
                array.put(old);
                obj.put(name, array);
            }
            array.put(value);
        }
    }
}
