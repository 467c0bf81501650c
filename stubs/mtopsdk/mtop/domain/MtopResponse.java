// Stand-in for the mtop SDK's MtopResponse: the answer of one call. The body is the server's
// envelope {"api","v","ret":["CODE::message"],"data":{...}}; parseJsonByte() reads the code,
// message and data object out of it.
package mtopsdk.mtop.domain;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.util.MtopStatistics;

import org.json.JSONArray;
import org.json.JSONObject;

public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String NO_NETWORK = "ANDROID_SYS_NO_NETWORK";
    public static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    private MtopStatistics mtopStat;

    public MtopResponse() {
    }

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Reads ret, api, v and data from the body bytes; a body that is no envelope leaves them as they are. */
    public void parseJsonByte() {
        if (bytedata == null || bytedata.length == 0) {
            return;
        }
        try {
            JSONObject body = new JSONObject(new String(bytedata, StandardCharsets.UTF_8));
            if (body.has("api")) {
                api = body.optString("api");
            }
            if (body.has("v")) {
                v = body.optString("v");
            }
            JSONArray retArray = body.optJSONArray("ret");
            if (retArray != null && retArray.length() > 0) {
                ret = new String[retArray.length()];
                for (int i = 0; i < retArray.length(); i++) {
                    ret[i] = retArray.optString(i);
                }
                String first = ret[0];
                int split = first.indexOf("::");
                if (split >= 0) {
                    retCode = first.substring(0, split);
                    retMsg = first.substring(split + 2);
                } else {
                    retCode = first;
                    retMsg = "";
                }
            }
            dataJsonObject = body.optJSONObject("data");
        } catch (Exception e) {
            retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            retMsg = "解析JSONDATA错误";
        }
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String[] getRet() {
        return ret;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public void setDataJsonObject(JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public MtopStatistics getMtopStat() {
        return mtopStat;
    }

    public void setMtopStat(MtopStatistics mtopStat) {
        this.mtopStat = mtopStat;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode) && responseCode == 200;
    }

    public boolean isSessionInvalid() {
        return SESSION_EXPIRED.equals(retCode);
    }

    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode) || NO_NETWORK.equals(retCode);
    }

    public boolean isNoNetwork() {
        return NO_NETWORK.equals(retCode);
    }

    public boolean isSystemError() {
        return retCode != null && (retCode.startsWith("FAIL_SYS_") || retCode.startsWith("ANDROID_SYS_"));
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_EXPIRED_REQUEST".equals(retCode);
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + ", data=" + dataJsonObject + "]";
    }
}
