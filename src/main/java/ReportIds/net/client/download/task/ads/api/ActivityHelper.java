/*
 * Base for a parsed reply: the constructor reads the JSON body, takes the code, message and status
 * with defaults, then hands the same object to the subclass's parseFields. Subclass field
 * initializers run only after this constructor returns, so they overwrite any value parseFields
 * stored in those fields.
 */
package ReportIds.net.client.download.task.ads.api;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityHelper {
    /**
     * A reply with no code keeps -1, which isSuccess treats as failure because only 0 counts.
     */
    public int code = -1;
    public String message;
    public int status = 0;

    public abstract boolean hasContent();

    public abstract void parseFields(JSONObject json);

    public ActivityHelper(String body) throws JSONException {
        // Text that is not a JSON object throws JSONException to whoever constructs the subclass.
        JSONObject json = new JSONObject(body);
        this.code = json.optInt(HexDecryptUtils.decrypt(new byte[0], 163), -1);
        this.message = json.optString(Base64DecryptUtils.decrypt(new byte[0], 127), "");
        this.status = json.optInt(Base64DecryptUtils.decrypt(new byte[0], 48), 0);
        parseFields(json);
    }

    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getStatus() {
        return this.status;
    }
}
