// Stand-in for the Wenger upgrade SDK's update package answer (absent from the sources); OSSHelper
// only holds them, so it carries no fields here.
package com.milavan.wenger_upgrade.upgrader.model;

public class GetUpdatePackageInfoResult {
}
