/*
 * Holds one analytics record for Tracker: a page, an id, an optional page URL, two flags and a
 * string-keyed params map kept in ParamsHelper. The type parameter T stands for the concrete
 * subclass, so every setter returns that type and a call chain such as setDesc(...).ignoreChain()
 * keeps it. Values such as desc, chain id, the spm fields and the timestamp live in the params map
 * under fixed keys, so they are sent as hit properties along with the rest. Tracker reads page and
 * id to validate the node, reads the flags in its ignore step and sends getParams as the
 * properties.
 */
package com.milavan.wireless.sdk.tracker.node;

import android.support.annotation.NonNull;

import com.milavan.wireless.sdk.tracker.IGlobalParams;
import com.milavan.wireless.sdk.tracker.ParamsHelper;
import com.milavan.wireless.sdk.tracker.Tracker;

import java.util.Map;

public class Node<T extends Node> {

    private String id;
    private String page;
    private String pageUrl;
    private boolean ignoreChain;
    private boolean ignoreTrack;
    private ParamsHelper paramsHelper;

    /**
     * Params are added in this order: the caller's, then Tracker's current global params, then
     * sys_timestamp; global params set after construction are not applied to this node.
     */
    public Node(String page, String id, Map<String, String> params) {
        paramsHelper = new ParamsHelper();
        ignoreChain = false;
        ignoreTrack = false;
        setPage(page);
        setId(id);
        addParams(params);

        //add global params
        IGlobalParams globalParams = Tracker.getInstance().getGlobalParams();
        addParams(globalParams != null ? globalParams.getGlobalParams() : null);

        //add timestamp
        addParam("sys_timestamp", System.currentTimeMillis());
    }

    public T setPage(String page) {
        this.page = page;
        // Returns this cast to T, so chained calls keep the subclass type.
        return (T) this;
    }

    public T setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return (T) this;
    }

    public T setId(String id) {
        this.id = id;
        return (T) this;
    }

    public T addParam(String key, int value) {
        paramsHelper.addParam(key, value);
        return (T) this;
    }

    public T addParam(String key, long value) {
        paramsHelper.addParam(key, value);
        return (T) this;
    }

    public T addParam(String key, boolean value) {
        paramsHelper.addParam(key, value);
        return (T) this;
    }

    public T addParam(String key, double value) {
        paramsHelper.addParam(key, value);
        return (T) this;
    }

    public T addParam(String key, float value) {
        paramsHelper.addParam(key, value);
        return (T) this;
    }

    public T addParam(String key, String value) {
        paramsHelper.addParam(key, value);
        return (T) this;
    }

    public T addParams(Map<String, String> params) {
        paramsHelper.addParams(params);
        return (T) this;
    }

    /**
     * These flags take effect only in Tracker.ignore: ignoreChain keeps the node out of
     * NodeChainStore, and ignoreTrack stops it from being sent.
     */
    public T ignoreChain() {
        ignoreChain = true;
        return (T) this;
    }

    public T ignoreTrack() {
        ignoreTrack = true;
        return (T) this;
    }

    /**
     * Has no effect on debug and page nodes, because Tracker.ignore sets ignoreChain on them
     * regardless.
     */
    public T enableChain() {
        ignoreChain = false;
        return (T) this;
    }

    public T enableTrack() {
        ignoreTrack = false;
        return (T) this;
    }

    /**
     * Stored in the params map, so the chain id is also sent as a hit property.
     */
    public T setChainId(String chainId) {
        return addParam("sys_chain_id", chainId);
    }

    public T setDesc(String desc) {
        return addParam("sys_desc", desc);
    }

    public T setSpmUrl(String spmUrl) {
        return addParam("spm-url", spmUrl);
    }

    public T setSpmCnt(String spmCnt) {
        return addParam("spm-cnt", spmCnt);
    }

    public String getDesc() {
        return getParam("sys_desc", null);
    }

    public String getChainId() {
        return getParam("sys_chain_id", null);
    }

    public boolean isIgnoreChain() {
        return ignoreChain;
    }

    public boolean isIgnoreTrack() {
        return ignoreTrack;
    }

    public String getPage() {
        return page;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getId() {
        return id;
    }

    public String getSpmUrl() {
        return getParam("spm-url", null);
    }

    public String getSpmCnt() {
        return getParam("spm-cnt", null);
    }

    @NonNull
    public Map<String, String> getParams() {
        return paramsHelper.getParams();
    }

    /**
     * Asks for the key with a default of 0.
     */
    public long getTimeStamp() {
        return getParam("sys_timestamp", (long) 0);
    }

    public int getParam(String key, int defaultValue) {
        return paramsHelper.getParam(key, defaultValue);
    }

    public long getParam(String key, long defaultValue) {
        return paramsHelper.getParam(key, defaultValue);
    }

    public boolean getParam(String key, boolean defaultValue) {
        return paramsHelper.getParam(key, defaultValue);
    }

    public double getParam(String key, double defaultValue) {
        return paramsHelper.getParam(key, defaultValue);
    }

    public float getParam(String key, float defaultValue) {
        return paramsHelper.getParam(key, defaultValue);
    }

    public String getParam(String key, String defaultValue) {
        return paramsHelper.getParam(key, defaultValue);
    }

    /**
     * Used by Tracker's log lines; the page URL and the flags are not included.
     */
    @Override
    public String toString() {
        return "page=" + page + ",id=" + id + ",param=" + paramsHelper.getParams();
    }
}
