/*
 * Describes an entry that supplies a display name and says whether it can be selected.
 */
package com.jaldedor.android.operate.autodispatch.widget;

public interface IAutoDispatcherActionListener {

    String getDisplayName();

    boolean isSelectable();

}
