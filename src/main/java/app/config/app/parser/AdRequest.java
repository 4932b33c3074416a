/*
 * Reads an XML document from the app's private files or, failing that, its assets, and parses it
 * into two collections: the trimmed text of plain elements keyed by tag name in adData, and
 * EmptyHolder entries in enabled. parse calls readFile, keeps the raw text in xml, then walks the
 * pull-parser events once. findById and adModel read the entries list afterwards. Both collections
 * live on the instance and are never cleared, so calling parse again appends to them.
 */
package app.config.app.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses an XML file into a map of values and a list of entries.
 */
public class AdRequest {
    /**
     * Maps each plain element's tag name to its trimmed text; when a tag repeats, the last value
     * seen wins.
     */
    public HashMap<String, String> adData = new HashMap<String, String>();
    /**
     * Entries in document order, one per completed block; findById scans this list and adModel
     * reports its size.
     */
    public List<EmptyHolder> enabled = new ArrayList<>();

    public String getXml() {
        return xml;
    }

    /**
     * Raw content from the last parse call that read a file; stays null if no file could be read.
     */
    public String xml = null;

    /**
     * Returns the number of parsed entries, not a model value.
     */
    public int adModel() {
        return enabled.size();
    }

    /**
     * Parse a XML `File` into an internal model.
     *
     * @param context        Context used.
     * @param persistentFile Name of the file.
     */
    public void parse(Context context, String persistentFile) {
        // Any failure, including Integer.parseInt or Float.parseFloat on non-numeric text, ends
        // parsing and is only logged; entries and values gathered before the failure are kept.
        try {
            XmlPullParser parser = Xml.newPullParser();
            EmptyHolder emptyHolder = null;
            String content = readFile(context, persistentFile);
            // Neither the private file nor the asset could be read, so nothing is parsed and xml
            // keeps its previous value.
            if (content == null) {
                return;
            }
            xml = content;
            parser.setInput(new StringReader(content));
            int eventType = parser.getEventType();
            String name;
            String age;

            // Tag names are computed by decrypt helpers on every parse call and compared with
            // equals against parser names.
            String TAG_ROOT = HexDecryptUtils.decrypt(new byte[]{}, 161);
            String TAG_LIST = Base64DecryptUtils.decrypt(new byte[]{}, 226);
            String TAG_ITEM = HexDecryptUtils.decrypt(new byte[]{}, 141);
            String TAG_SCORE = Base64DecryptUtils.decrypt(new byte[]{}, 86);
            String TAG_AD_MODEL = HexDecryptUtils.decrypt(new byte[]{}, 57);
            String TAG_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 68);
            String TAG_AD_DATA = HexDecryptUtils.decrypt(new byte[]{}, 130);
            String TAG_ENABLED = Base64DecryptUtils.decrypt(new byte[]{}, 128);


            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    name = parser.getName();
                    // The parser advances before the branch, so each branch sees the event that
                    // follows the start tag in eventType.
                    eventType = parser.next();
                    if (TAG_ROOT.equals(name)) {
                        // the root's children are handled by this same loop
                        continue;
                    } else if (TAG_LIST.equals(name)) {
                        // Each list block starts a fresh entry, created lazily on the first child
                        // text, so a block whose children have no text adds nothing.
                        emptyHolder = null;
                        // collect the entry's values until its closing tag
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                String tagName = parser.getName();
                                if ((eventType = parser.next()) == XmlPullParser.TEXT) {
                                    age = parser.getText();
                                    if (age != null) {
                                        age = age.trim();
                                        if (emptyHolder == null) {
                                            emptyHolder = new EmptyHolder();
                                        }
                                        if (TAG_AD_DATA.equals(tagName)) {
                                            // Example: child text " 12 " trims to "12" and stores
                                            // adData 12; an unrecognised child tag still creates
                                            // the entry but sets no field.
                                            emptyHolder.setAdData(Integer.parseInt(age));
                                        } else if (TAG_ENABLED.equals(tagName)) {
                                            emptyHolder.setEnabled(Integer.parseInt(age));
                                        } else if (TAG_NAME.equals(tagName)) {
                                            emptyHolder.setName(age);
                                        } else if (TAG_AD_MODEL.equals(tagName)) {
                                            emptyHolder.setAdModel(age);
                                        } else if (TAG_SCORE.equals(tagName)) {
                                            emptyHolder.setScore(Float.parseFloat(age));
                                        }
                                    }
                                }
                                if (eventType != XmlPullParser.TEXT) {
                                    // the event read is not this child's text: look at it in the next round
                                    continue;
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                // Only the end tag matching TAG_ITEM commits the entry and leaves
                                // the inner loop; the outer loop then moves past that end tag with
                                // its bottom advance.
                                if (TAG_ITEM.equals(parser.getName())) {
                                    if (emptyHolder != null) {
                                        enabled.add(emptyHolder);
                                    }
                                    break;
                                }
                            }
                            eventType = parser.next();
                        }
                        continue;
                    } else if (eventType == XmlPullParser.TEXT) {
                        // Plain element: for example, <a> 5 </a> stores "a" mapped to "5".
                        age = parser.getText();
                        if (age != null) {
                            age = age.trim();
                            adData.put(name, age);
                        }
                    }
                    // No advance here, because eventType already holds the event after the start
                    // tag; the loop re-examines it so that a nested start tag is not skipped.
                    continue;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            String message = e.toString();
            // The log tag is also produced by the decrypt helper; the exception's toString is the
            // logged message.
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 249), message);
        }


    }

    /**
     * Find a model based on the id.
     *
     * @param adData Model identifier.
     * @return `EmptyHolder` object if found or `null` otherwise.
     */
    public EmptyHolder findById(int adData) {
        // Linear scan in list order; with duplicate ids the first entry wins, and null is returned
        // when none match.
        for (EmptyHolder model : enabled) {
            if (model != null && (model.getAdData() == (adData))) {
                return model;
            }
        }
        return null;
    }

    /**
     * Read a file from the app's private files, falling back to the application assets.
     *
     * @param context    Context used.
     * @param assetsFile Name of the file.
     * @return Content of the file if successful or `null` otherwise.
     */
    public final String readFile(Context context, String assetsFile) {
        try {
            // The private app file takes precedence over a bundled asset of the same name.
            FileInputStream in = context.openFileInput(assetsFile);
            // The buffer is sized from available() and filled by a single read call; the bytes are
            // decoded with the platform default charset.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            return new String(buffer);
        } catch (IOException e) {
            // use assets directly if it fails
            try {
                // Reached only when opening or reading the private file threw IOException.
                InputStream in = context.getAssets().open(assetsFile);

                byte[] buffer = new byte[in.available()];

                in.read(buffer);
                in.close();
                return new String(buffer);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // Both sources failed, so the caller receives null; parse treats that as nothing to
            // do.
            return null;
        }
    }

    /**
     * One parsed entry; a field keeps its default (0, "" or 0f) when the block lacks the matching
     * child.
     */
    public static class EmptyHolder {
        public int enabled;
        public int adData;
        public String name = "";
        public String adModel = "";
        public float score = 0;


        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getAdModel() {
            return adModel;
        }


        public void setAdModel(String adModel) {
            this.adModel = adModel;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setAdData(int adData) {
            this.adData = adData;
        }

        public int getAdData() {
            return adData;
        }

        public String getName() {
            return name;
        }

        public void setScore(float score) {
            this.score = score;
        }


        /**
         * Joins labels from the decrypt helpers with field values in the order adData, enabled,
         * name, adModel, score, then appends a suffix.
         */
        public String describe() {
            String adDataLabel = HexDecryptUtils.decrypt(new byte[]{}, 122);
            String nameLabel = Base64DecryptUtils.decrypt(new byte[]{}, 115);
            String adModelLabel = Base64DecryptUtils.decrypt(new byte[]{}, 232);
            String scoreLabel = HexDecryptUtils.decrypt(new byte[]{}, 97);
            String enabledLabel = HexDecryptUtils.decrypt(new byte[]{}, 160);
            String suffix = Base64DecryptUtils.decrypt(new byte[]{}, 19);
            return adDataLabel + adData
                    + enabledLabel + enabled
                    + nameLabel + name + adModelLabel + adModel
                    + scoreLabel + score
                    + suffix;
        }
    }
}
