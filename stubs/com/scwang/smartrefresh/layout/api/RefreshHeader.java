// Stands in for SmartRefreshLayout 1.x: the header shown while pulling.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
