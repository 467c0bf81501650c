package com.jaldedor.android.common.net.model;

import java.io.Serializable;

/**
 * One way to operate parcels offered by the station (e.g. a sign type): its code, its name, and
 * whether the user picked it in the list.
 */
public class ParcelOperateItemModel implements Serializable {
    public String type;
    public String name;
    public boolean isSelected;
}
