package com.jaldedor.android.message.controller.biz;

import com.jaldedor.android.message.model.MessageItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个消息类型的分页数据：已加载的消息、当前页、是否最后一页、最近一次是否出错
 */
public class MessageDataWrap {
    private final List<MessageItemModel> messages = new ArrayList<>();
    private int pageNum;
    private boolean lastPage;
    private boolean error;

    public List<MessageItemModel> getMessages() {
        return messages;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean isLastPage2() {
        return lastPage;
    }

    public boolean isError() {
        return error;
    }

    /**
     * 第一页替换已有消息，之后的页追加
     */
    public void onPageLoaded(int page, List<MessageItemModel> list, boolean isLastPage) {
        if (page <= 1) {
            messages.clear();
        }
        if (list != null) {
            messages.addAll(list);
        }
        pageNum = page;
        lastPage = isLastPage || list == null || list.isEmpty();
        error = false;
    }

    public void onPageError() {
        error = true;
    }
}
