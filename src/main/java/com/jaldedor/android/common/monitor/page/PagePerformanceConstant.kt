/*
 * Page and event label constants for performance monitoring, plus a computed prefix for main-menu
 * view keys.
 */
package com.jaldedor.android.common.monitor.page

import com.jaldedor.android.common.manager.HomeTypeChangeManager

const val PAGE_XN_MAIN = "青禾首页"

const val EVENT_HOME_AD_POP = "首页广告弹窗"
const val EVENT_HOME_AD_POP_CLICK = "首页广告弹窗点击"
const val EVENT_HOME_AD_POP_CANCEL = "首页广告弹窗取消"
const val EVENT_MAIN_BANNER = "首页banner曝光"
const val EVENT_MAIN_MENU = "首页菜单"
const val EVENT_STATION_CHANGE = "站点切换"

val mainMenuViewPrefix: String
    get() {
        var key = "首页菜单"
        // On any exception, the prefix is returned without the dash-wrapped tab title segment.
        try {
            val currentType = HomeTypeChangeManager.getInstance().newTabTitle
            key += "-$currentType-"
        } catch (ex: Exception) {
            // do nothing
        }
        return key
    }
