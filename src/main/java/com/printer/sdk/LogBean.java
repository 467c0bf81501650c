/*
 * Mutable holder pairing a log message with its LogType; the constructor sets both fields and the
 * setters can replace either later.
 */
package com.printer.sdk;

public class LogBean {
    private String message;
    private LogType type;
    public LogBean(String message, LogType type){
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LogType getType() {
        return type;
    }

    public void setType(LogType type) {
        this.type = type;
    }
}
