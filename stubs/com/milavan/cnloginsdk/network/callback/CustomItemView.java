/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.callback;

import android.view.View;
import android.view.ViewGroup;

/** Lets the page decorate each row a list adapter of the SDK makes. */
public interface CustomItemView {
    void getView(int position, View convertView, ViewGroup parent);
}
