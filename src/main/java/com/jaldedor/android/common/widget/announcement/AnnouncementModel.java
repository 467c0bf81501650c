/*
 * Serializable announcement data. The component reads only text and link.
 */
package com.jaldedor.android.common.widget.announcement;

import java.io.Serializable;

public class AnnouncementModel implements Serializable{
    public String key;
    public String name;
    public String text;
    public String link;
}
