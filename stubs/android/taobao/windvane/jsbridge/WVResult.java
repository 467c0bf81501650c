// Stand-in for WindVane's bridge result: a "ret" code plus the data keys sent back to the page.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final WVResult RET_SUCCESS = new WVResult(SUCCESS);
    public static final WVResult RET_FAIL = new WVResult(FAIL);

    private String ret;
    private final JSONObject data = new JSONObject();

    public WVResult() {
        this(FAIL);
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public void setSuccess() {
        this.ret = SUCCESS;
    }

    public String getResult() {
        return ret;
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignore) {
        }
    }

    /** Copies every key of the object into the data. */
    public void setData(JSONObject object) {
        if (object == null) {
            return;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            addData(key, object.opt(key));
        }
    }

    public JSONObject getData() {
        return data;
    }

    public String toJsonString() {
        return toJsonString(ret);
    }

    /** The data with "ret" set to retCode unless the data carries its own "ret". */
    public String toJsonString(String retCode) {
        try {
            JSONObject out = new JSONObject(data.toString());
            if (!out.has("ret")) {
                out.put("ret", retCode);
            }
            return out.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
