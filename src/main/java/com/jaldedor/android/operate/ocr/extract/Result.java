/*
 * Collects extracted boxes into phone, name and other lists, plus one phone tail.
 */
package com.jaldedor.android.operate.ocr.extract;

import java.util.ArrayList;
import java.util.List;

public class Result {

    public List<Item> phoneItems = new ArrayList<>();
    public List<Item> nameItems = new ArrayList<>();
    public List<Item> otherItems = new ArrayList<>();
    public PhoneTailItem phoneTail = new PhoneTailItem();

    /**
     * Builds a new list in phone, name, other order, so changing it leaves the three fields alone.
     */
    public List<Item> getAllItems() {
        List<Item> allItems = new ArrayList<>();
        allItems.addAll(phoneItems);
        allItems.addAll(nameItems);
        allItems.addAll(otherItems);
        return allItems;
    }

}
