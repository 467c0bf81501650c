/*
 * Supplies one MessageListFragment page per MessageTypeModel and keeps the fragment for each
 * position so the hosting screen can push work into pages: pending-task popups, marking all
 * messages read and forwarding activity results. setTypeModels must be called before the pager
 * asks for the count or titles. getItem serves both the pager and these helper methods, returning
 * the cached fragment or creating one.
 */
package com.jaldedor.android.message.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jaldedor.android.message.fragment.MessageListFragment;
import com.jaldedor.android.message.model.MessageTypeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled by getItem and by instantiateItem, which also records fragments restored from saved
     * state.
     */
    private Map<Integer, MessageListFragment> fragments = new HashMap<>();
    private List<MessageTypeModel> typeModels;

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MessageListFragment messageListFragment = fragments.get(Integer.valueOf(position));
        if (messageListFragment == null) {
            messageListFragment = new MessageListFragment();
            fragments.put(Integer.valueOf(position), messageListFragment);
        }
        // Set on every call so a cached fragment follows whatever type currently sits at its
        // position.
        messageListFragment.setMessageType(typeModels.get(position).getType());
        return  messageListFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof MessageListFragment) {
            // Restored fragments are not built by getItem, so record the instance actually shown.
            fragments.put(Integer.valueOf(position), (MessageListFragment) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return typeModels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeModels.get(position).getName();
    }

    public void setTypeModels(List<MessageTypeModel> typeModels) {
        this.typeModels = typeModels;
    }

    public String getMessageType(int position) {
        // No types or an out-of-range position yields an empty string instead of an exception.
        if (typeModels == null || typeModels.isEmpty() || position < 0 || position >= typeModels.size()) {
            return "";
        }
        return typeModels.get(position).getType();
    }

    public void setPendingTask(int position, String result) {
        MessageListFragment messageListFragment =  (MessageListFragment)getItem(position);
        messageListFragment.setPendingTaskPopup(result);
    }

    public void markAllRead() {
        int count = getCount();
        // Goes through getItem, so a page that has no fragment yet gets a new one created and
        // marked read here.
        for (int i = 0; i< count; i++) {
            MessageListFragment messageListFragment =  (MessageListFragment)getItem(i);
            messageListFragment.setAllread();
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        int size = getCount();
        for (int i = 0; i < size; i++) {
            ((MessageListFragment)getItem(i)).onActivityResult(requestCode, resultCode, data);
        }
    }
}
