/*
 * Groups the extracted items by role, together with a single phone-tail record.
 */
package com.jaldedor.ocr.service.extract;

import java.util.ArrayList;
import java.util.List;

public class Result {
    public List<Item> phoneItems = new ArrayList<>();
    public List<Item> nameItems = new ArrayList<>();
    public List<Item> addressItems = new ArrayList<>();
    public PhoneTailItem phoneTailItem =  new PhoneTailItem();
    public List<Item> otherItems = new ArrayList<>();

    /**
     * Builds a new list each call in phone, name, address, other order; phoneTailItem is not
     * included.
     */
    public List<Item> getAllItems(){
        List<Item> allItems = new ArrayList<>();
        allItems.addAll(phoneItems);
        allItems.addAll(nameItems);
        allItems.addAll(addressItems);
        allItems.addAll(otherItems);
        return allItems;
    }

}
