package ReportIds.net.client.download.task.ads.api;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityHelper {
    public int code = -1;
    public String message;
    public int status = 0;

    public abstract boolean hasContent();

    public abstract void parseFields(JSONObject jSONObject);

    public ActivityHelper(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        this.code = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 163), -1);
        this.message = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 127), "");
        this.status = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 48), 0);
        parseFields(jSONObject);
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
