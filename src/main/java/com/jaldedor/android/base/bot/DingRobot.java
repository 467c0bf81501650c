/*
 * Sends markdown messages to a webhook: sendMarkdown builds a JSON payload with msgtype markdown
 * and adds the configured keyword to the text when it is missing. It then hands the body to the
 * NetworkDelegate from an AsyncTask background thread. When a secret is set, signUrl runs inside
 * that background task, so each request gets a timestamp and HMAC-SHA256 signature taken at send
 * time. The fields are set once in the constructor and read by every send.
 */
package com.jaldedor.android.base.bot;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jaldedor.android.base.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钉钉机器人
 */
public class DingRobot {
    /**
     * Left null when the constructor gets an empty secret; a null or empty secret makes every send
     * use the plain webhook URL.
     */
    private String secret;
    private String webhookUrl;
    private String keyword;
    private NetworkDelegate delegate;

    /**
     * The signature is computed for each send, so every request carries a fresh timestamp and sign.
     */
    public DingRobot(String webhookUrl, String secret, String keyword, NetworkDelegate delegate) {
        this.keyword = keyword;
        this.delegate = delegate;
        if (TextUtils.isEmpty(secret)) {
            this.webhookUrl = webhookUrl;
        } else {
            this.webhookUrl = webhookUrl;
            this.secret = secret;
        }
    }

    /**
     * 发送markdown消息，由delegate在后台线程提交
     *
     * @param title   消息标题
     * @param content markdown内容
     */
    public void sendMarkdown(String title, String content) {
        // With no webhook URL the call returns silently and builds nothing.
        if (TextUtils.isEmpty(webhookUrl)) return;
        try {
            JSONObject pagload = new JSONObject();
            pagload.put("msgtype", "markdown");
            JSONObject markdown = new JSONObject();
            markdown.put("title", title);
            // Appends the keyword only if absent, e.g. content "disk full" with keyword "alert"
            // becomes "disk full\n\nalert"; null content becomes just the keyword.
            if (!TextUtils.isEmpty(keyword) && (content == null || !content.contains(keyword))) {
                content = (content == null ? "" : content + "\n\n") + keyword;
            }
            markdown.put("text", content);
            pagload.put("markdown", markdown);
            // With no delegate the payload is built but nothing is sent.
            if (delegate != null) {
                new AsyncTask<String, Void, Void>() {
                    @Override
                    protected Void doInBackground(String... params) {
                        // Signing here rather than in the caller keeps the timestamp close to the
                        // moment the request goes out.
                        String url = TextUtils.isEmpty(secret) ? webhookUrl : signUrl(webhookUrl, secret);
                        delegate.postRequest(url, params[0]);
                        return null;
                    }
                }.execute(pagload.toString());
            }
        } catch (JSONException e) {
            // Wraps the checked JSON error so callers do not have to handle it.
            throw new RuntimeException(e);
        }
    }

    /**
     * 为webHook添加加签
     *
     * @param webhookUrl 原始地址
     * @param secret     加签密钥
     * @return 加签后的地址，失败时返回原始地址
     */
    public String signUrl(String webhookUrl, String secret) {
        long timestamp = System.currentTimeMillis();
        // The signed text is the millisecond timestamp, a newline and the secret, and the same
        // secret is the HMAC key.
        String stringToSign = timestamp + "\n" + secret;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
            byte[] signData = mac.doFinal(stringToSign.getBytes("UTF-8"));
            // The raw MAC bytes are Base64-encoded and then URL-encoded, since Base64 output can
            // hold '+', '/' and '='.
            String sign = URLEncoder.encode(new String(Base64.encodeBase64(signData)), "UTF-8");
            // Joined with '&', so the webhook URL must already contain a query string.
            return webhookUrl + "&timestamp=" + timestamp + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in MAC setup or encoding prints the stack trace and falls back to the
        // unsigned URL.
        return webhookUrl;
    }
}
