// Stand-in for the Wenger upgrade SDK's app update answer (absent from the sources); OSSHelper only
// holds one, so it carries no fields here.
package com.milavan.wenger_upgrade.upgrader.model;

public class AppUpdateInfoResult {
}
