package com.jaldedor.android.message.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.message.R;
import com.jaldedor.android.message.adapter.MessagePagerAdapter;
import com.jaldedor.android.message.data.MessageData;
import com.jaldedor.android.message.model.MessageItemModel;
import com.jaldedor.android.message.model.MessageTypeModel;
import com.jaldedor.android.router.MessageRouter;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 消息中心：每个消息类型一页，页签上显示未读数
 */
@PageMeta(desc = "消息列表页面")
@Route(path = "/message/list")
public class MessageListActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MessagePagerAdapter pagerAdapter;
    private final List<MessageTypeModel> typeModels = new ArrayList<>();
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.message_view_pager);
        tabLayout = findViewById(R.id.message_tab_layout);
        findViewById(R.id.iv_left_title_back).setOnClickListener(v -> finish());
        findViewById(R.id.message_all_read).setOnClickListener(v -> markAllRead());
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onCreateProcess(android.os.Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        loadTypes();
    }

    private void loadTypes() {
        showXNLoadingDialog();
        MessageData.getMessageTypes().subscribe(new NetworkObserver<BaseListResponse<MessageTypeModel>>() {
            @Override
            public void handleSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void handleNext(BaseListResponse<MessageTypeModel> response) {
                hideXNLoadingDialog();
                if (response != null && response.isSuccess() && response.getData() != null) {
                    typeModels.clear();
                    typeModels.addAll(response.getData());
                }
                showPages();
            }

            @Override
            public void handleError(Throwable e) {
                hideXNLoadingDialog();
                showPages();
            }
        });
    }

    private void showPages() {
        if (typeModels.isEmpty()) {
            // 没有分类时只有“全部”一页
            MessageTypeModel all = new MessageTypeModel();
            all.setType("0");
            all.setName("全部");
            typeModels.add(all);
        }
        pagerAdapter.setTypeModels(typeModels);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        String type = getIntent().getStringExtra(MessageRouter.EXTRA_MESSAGE_TYPE);
        for (int i = 0; i < typeModels.size(); i++) {
            if (!TextUtils.isEmpty(type) && type.equals(typeModels.get(i).getType())) {
                viewPager.setCurrentItem(i);
            }
        }
        loadUnreadCounts();
    }

    /**
     * 各类型未读数，显示在页签上
     */
    public void loadUnreadCounts() {
        MessageData.getUnreadMsgCount(null).subscribe(new NetworkObserver<BaseResponse<Map<String, Integer>>>() {
            @Override
            public void handleSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void handleNext(BaseResponse<Map<String, Integer>> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    unreadCounts.clear();
                    unreadCounts.putAll(response.getData());
                    updateTabTitles();
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    /**
     * 一条消息已读：它的类型和“全部”各减一
     */
    public void decrementBadge(MessageItemModel item) {
        decrement(item.getType());
        if (!"0".equals(item.getType())) {
            decrement("0");
        }
        updateTabTitles();
    }

    private void decrement(String type) {
        Integer count = unreadCounts.get(type);
        if (count != null && count > 0) {
            unreadCounts.put(type, count - 1);
        }
    }

    private void markAllRead() {
        MessageData.setRead(null).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void handleNext(BaseResponse response) {
                if (response != null && response.isSuccess()) {
                    pagerAdapter.markAllRead();
                    unreadCounts.clear();
                    updateTabTitles();
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    private void updateTabTitles() {
        for (int i = 0; i < typeModels.size() && i < tabLayout.getTabCount(); i++) {
            MessageTypeModel model = typeModels.get(i);
            Integer count = unreadCounts.get(model.getType());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(count != null && count > 0 ? model.getName() + "(" + count + ")" : model.getName());
            }
        }
        TextView allRead = findViewById(R.id.message_all_read);
        Integer all = unreadCounts.get("0");
        allRead.setVisibility(all != null && all > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            pagerAdapter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
