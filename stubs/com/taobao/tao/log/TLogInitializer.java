// Stand-in for TLog's initialiser: holds the controller and the debug switch.
package com.taobao.tao.log;

public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();
    private static final TLogController CONTROLLER = new TLogController();
    private volatile boolean debugMode;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public static ITLogController getTLogControler() {
        return CONTROLLER;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
