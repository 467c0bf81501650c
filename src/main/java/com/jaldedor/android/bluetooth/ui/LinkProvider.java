/*
 * Supplies web links for the advertising-label protocol: a signing page for each strategy and a
 * fixed content page.
 */
package com.jaldedor.android.bluetooth.ui;

import com.jaldedor.android.common.net.XNHttpServer;

public class LinkProvider {

    private static final String LABEL_PROTOCOL_PATH = "web/print-label-ads/?strategyId=";
    private static final String LABEL_CONTENT_LINK = "https://report.example/label-content";
    public static final String LINK_LABEL_PROTOCOL_RULES = "https://docs.example/#/content/advertising-label";

    /**
     * 签署合约链接
     */
    public static String getLabelProtocolSignLink(int strategyId) {
        // Joins the web base, the page path and the id, so strategyId 7 makes the link end with
        // strategyId=7.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + LABEL_PROTOCOL_PATH + strategyId;
    }

    /**
     * 标签内容协议链接
     */
    public static String getLabelProtocolContentLink() {
        return LABEL_CONTENT_LINK;
    }
}
