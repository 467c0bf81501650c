// Stands in for the printer SDK's log kinds (com.printer.sdk.LogType) that LogBean carries.
package com.printer.sdk;

public enum LogType {
    INFO, ERROR
}
