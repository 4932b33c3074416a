/*
 * Parses an XML string with a pull parser and fills public fields. Split text goes into adData,
 * and one attribute per matching tag goes into enabled. Text of child tags inside a values block
 * goes into values. adModel remembers the last input, so repeating it returns at once. values is
 * reset on every new parse, but adData and enabled are never cleared, so their entries build up
 * across different inputs.
 */
package app.core.startup.loader.xml;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdTask {
    public String adModel;

    public final ArrayList<String> adData = new ArrayList<>();
    public final ArrayList<String> enabled = new ArrayList<>();

    public HashMap<String, String> values;

    public void adData(String xml){
        // Compares with equals, so an equal string passed as a different object is also skipped.
        if(null != adModel && adModel.equals(xml)) return;
        values = null;
        ActivityHelper activityHelper = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(xml.getBytes());
        ArrayList<ActivityHelper> helpers=null;
        boolean inValues = false;
        try {
            xmlPullParser.setInput(tInputStringStream, HexDecryptUtils.decrypt(new byte[]{},84));
            int eventType = xmlPullParser.getEventType();
            // The event codes are the XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3
            // END_TAG.
            while (eventType != 1) {
                if (eventType == 2) {
                    String name = xmlPullParser.getName();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 154).equals(name)) {
                        // Any of these five start tags replaces helpers with an empty list,
                        // dropping helpers collected earlier.
                        helpers = new ArrayList<>();
                    }  else if (Base64DecryptUtils.decrypt(new byte[]{}, 158).equals(name)) {
                        helpers = new ArrayList<>();
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 52).equals(name)) {
                        helpers = new ArrayList<>();
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 60).equals(name)) {
                        helpers = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 77).equals(name)) {
                        helpers = new ArrayList<>();
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 51).equals(name)) {
                        // Copies every attribute of the tag into the new helper. The helper is
                        // only appended to helpers when a matching end tag arrives.
                        HashMap<String, String> attributes = new HashMap<>();
                        int count = xmlPullParser.getAttributeCount();
                        for (int attrIndex = 0; attrIndex < count; attrIndex++) {
                            attributes.put(xmlPullParser.getAttributeName(attrIndex), xmlPullParser.getAttributeValue(attrIndex));
                        }
                        activityHelper = new ActivityHelper(attributes);
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 207).equals(name)) {
                        // The named tag branches are tested first, so inside the block only tags
                        // matching none of them have their text stored under their name.
                        values = new HashMap<>();
                        inValues = true;
                    } else if(inValues){
                        // 在值块内，每个子标签的文本按标签名存入 values
                        values.put(name,xmlPullParser.nextText());
                    } else if(HexDecryptUtils.decrypt(new byte[]{}, 16).equals(name)){
                        // nextText moves the parser to the end tag. Empty text adds nothing, and
                        // text that splits into three parts adds three entries.
                        String value = xmlPullParser.nextText();
                        if (value.length() > 0) {
                            String[] parts = value.split(HexDecryptUtils.decrypt(new byte[]{},166));
                            if (parts.length > 0) {
                                Collections.addAll(adData, parts);
                            }
                        }
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 245).equals(name)) {
                        // Reads the attribute with no namespace, and a tag without it adds
                        // nothing.
                        String attributeValue = xmlPullParser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[]{},116));
                        if (attributeValue != null) {
                            enabled.add(attributeValue);
                        }
                    }

                } else if (eventType == 3) {
                    String name = xmlPullParser.getName();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 15).equals(name)) {
                        // Appends the last helper built. That is null if none has been built yet,
                        // and the same helper again if no new one appeared in between.
                        if(null != helpers)  helpers.add(activityHelper);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 11).equals(name)) {
                        inValues = false;
                    }
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Errors are printed and swallowed, and the fields keep whatever was collected before
            // the failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set even after a failed parse, so calling again with the same string does nothing.
        adModel = xml;
    }
}
