/*
 * Lets the user pick a province, then a city, then a district, with one TabLayout tab per level
 * and a single RecyclerView listing the children of that level's parent. setJsonObject must be
 * called first: it loads the region table, clears the per-parent cache and lists the top-level
 * entries under COUNTRY_ID. A row tap records the entry's code, name and position, rewrites the
 * tab chain and selects the next tab. That selection fires onTabSelected, and refreshRvData then
 * refills the shared totalData list that the adapter shows. A tap on the district or town tab ends
 * the walk by passing the joined names and codes to ISelectAddressBack.
 */
package com.jaldedor.android.common.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressPickerView extends LinearLayout {
    /**
     * While non-null, each method other than the constructor and ipc$super passes its call and
     * arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    /**
     * Placeholder tab titles indexed by level; setTabTitle treats index 3, which equals the array
     * length, as leaving the text unchanged.
     */
    private String[] titles = {"请选择省", "请选择市", "请选择区"};
    /**
     * Flat region table: each key is a region code mapped to an array that holds the name at
     * element 0 and the parent code at element 1.
     */
    private JSONObject jsonObject;
    private View pure_view;
    /**
     * Must be set before a district or town row is tapped, because it is called there without a
     * null check.
     */
    private AddressPickerView.ISelectAddressBack selectAddressBack;
    /**
     * Row picked at each level, or -1 when none is picked; refreshRvData passes them to
     * refreshContent to re-highlight and scroll when a tab is shown again.
     */
    private int PROVINCE_POSITION = -1, CITY_POSITION = -1, AREA_POSITION = -1;

    //标记当前选在的省、市、区、镇
    private String PROVINCE_ID;
    private String CITY_ID;
    private String AREA_ID;
    //已选择的省、市、区、镇 中文名
    private String provinceName, cityName, areaName;

    /**
     * Parent code of the top level; provinces are the entries whose element 1 equals it.
     */
    private String COUNTRY_ID = "1";
    private static final String TAG = "AddressPickerView";
    //recyclerView 当前数据
    private List<AddressItemModel> totalData = new ArrayList<>();
    /**
     * Children lists keyed by parent code. getListData and analysisAreaJson fill it lazily, and
     * setJsonObject clears it.
     */
    private Map<String, List<AddressItemModel>> dataCache = new HashMap<String, List<AddressItemModel>>(16);
    private AddressPickerAdapter addressPickerAdapter;
    // 标记切换到区的时候有没有第四个tab（镇）
    private boolean hasArea = false;

    public AddressPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public void setSelectAddressBack(AddressPickerView.ISelectAddressBack selectAddressBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7ac4ac8", new Object[]{this, selectAddressBack});
        } else {
            this.selectAddressBack = selectAddressBack;
        }
    }

    //更新地址库
    public void setJsonObject(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bea7976e", new Object[]{this, jsonObject});
            return;
        }
        // The cache is cleared before reloading because getListData returns cached lists as they
        // stand, so children from an earlier table would otherwise still be shown.
        this.jsonObject = jsonObject;
        dataCache.clear();
        // totalData is the same list object the adapter holds, so it is cleared and refilled in
        // place rather than replaced.
        totalData.clear();
        totalData.addAll(getListData(COUNTRY_ID));
        // Removes any highlight and redraws the rows with the new top-level entries.
        addressPickerAdapter.setSelectedPosition(-1);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Attached to this view, so the returned view is this layout itself and the lookups below
        // search its inflated children.
        View addressView = LayoutInflater.from(context).inflate(R.layout.site_info_address_picker_layout, this, true);
        tabLayout = addressView.findViewById(R.id.write_site_info_tablayout);
        recyclerView = addressView.findViewById(R.id.write_site_info_rv);
        pure_view = addressView.findViewById(R.id.pure_view);
        addressPickerAdapter = new AddressPickerAdapter(context, totalData);
        recyclerView.setAdapter(addressPickerAdapter);
        addressPickerAdapter.setOnItemClickListener((position, isSelected) -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("a0db7291", new Object[]{this, new Integer(position), new Boolean(isSelected)});
                return;
            }
            int count = tabLayout.getTabCount();
            if (isSelected == false)//选中新的元素
            {
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        // A new province makes any chosen city and district out of date, so their
                        // positions are reset to -1 below.
                        PROVINCE_ID = totalData.get(position).getCode();
                        provinceName = totalData.get(position).getName();
                        PROVINCE_POSITION = position;
                        //进入的添加和删除tablayout的阶段，所以两个都要清空
                        CITY_POSITION = -1;
                        AREA_POSITION = -1;
                        // Example: with province, city and district tabs (count 3), the tab at
                        // index 2 is removed, tab 0 shows the new province name, and tab 1 gets
                        // its placeholder back and is selected, which loads that province's
                        // cities.
                        if (count >= 2) {
                            //把第2个及之后添加的tab都删除掉
                            for (int i = count - 1; i >= 2; i--) {
                                removeTab(i);
                            }
                            //设置第0个tab的值
                            setTabText(0, position);
                            setTabTitle(1, 1);
                            // Selecting tab 1 fires onTabSelected, which refills totalData with
                            // the cities; setTabText above has to run first because it reads the
                            // name from totalData.
                            Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                        } else {
                            setTabText(0, position);
                            // With only one tab, a new tab is appended as selected; this fires the
                            // listener and loads the cities.
                            addTab(titles[1], true);
                        }
                        break;
                    case 1:
                        // A new city makes any chosen district out of date, so only AREA_POSITION
                        // is reset.
                        CITY_ID = totalData.get(position).getCode();
                        cityName = totalData.get(position).getName();
                        CITY_POSITION = position;
                        AREA_POSITION = -1;
                        if (count >= 3) {
                            //把已经添加的删除
                            for (int i = count - 1; i >= 3; i--) {
                                removeTab(i);
                            }
                            //设置第1个tab的值，把标题修改
                            setTabText(1, position);
                            //去判断缓存是否有数据，如果有数据，就把第2个tab的标题改回“请选择区”
                            if (getListData(CITY_ID).size() != 0) {
                                setTabTitle(2, 2);
                                hasArea = false;
                            }
                            //如果没数据就显示没有数据
                            else {
                                // A titleIndex of 3 equals titles.length, so setTabTitle leaves
                                // tab 2's text as it is.
                                setTabTitle(2, 3);
                                pure_view.setVisibility(View.VISIBLE);
                                hasArea = false;
                            }
                            //切换到“请选择区”
                            Objects.requireNonNull(tabLayout.getTabAt(2)).select();
                            // Repeated after the select because onTabSelected hides pure_view on
                            // every tab except 3, which would hide the empty-state view just
                            // shown.
                            if (getListData(CITY_ID).size() == 0) pure_view.setVisibility(View.VISIBLE);
                        } else {
                            setTabText(1, position);
                            // getListData also caches this result under CITY_ID, where
                            // refreshRvData's tab-2 branch later reads it from dataCache.
                            if (getListData(CITY_ID).size() != 0) {
                                hasArea = true;
                                addTab(titles[2], true);
                            }
                            //如果没数据就显示没有数据
                            else {
                                hasArea = false;
                                addTab(titles[2], true);
                                // Set after addTab because selecting the new tab runs
                                // onTabSelected, which hides pure_view.
                                pure_view.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 2:
                        //区
                        String town = totalData.get(position).getName();
                        String townCode = totalData.get(position).getCode();
                        selectAddressBack.dataBack(provinceName + "/" + cityName + "/" + town, provinceName, PROVINCE_ID,
                                cityName, CITY_ID, town, townCode, null, null);
                        break;
                    case 3:
                        //镇
                        town = totalData.get(position).getName();
                        townCode = totalData.get(position).getCode();
                        selectAddressBack.dataBack(provinceName + "/" + cityName + "/" + areaName + "/" + town, provinceName, PROVINCE_ID,
                                cityName, CITY_ID, areaName, AREA_ID, town, townCode);
                        break;
                }
            } else //点击的是当前元素
            {
                // Tapping the highlighted row again changes no stored id; it only moves to the
                // next tab if that tab exists.
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        if (tabLayout.getTabCount() >= 2) {
                            tabLayout.getTabAt(1).select();
                        }
                        break;
                    case 1:
                        if (tabLayout.getTabCount() >= 3) {
                            tabLayout.getTabAt(2).select();
                        }
                        break;
                    case 2:
                        //已经有了镇的时候
                        if (tabLayout.getTabCount() == 4) {
                            tabLayout.getTabAt(3).select();
                        }
                        break;
                    default:
                        break;
                }
            }

        });
        // The first tab is added before initListener registers the tab listener, so no
        // refreshRvData runs while jsonObject is still null; setJsonObject supplies the first
        // list.
        addTab(titles[0], true);
        initListener();
    }

    public void setTabText(int index, int dataPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef3ed6c7", new Object[]{this, new Integer(index), new Integer(dataPosition)});
            return;
        }
        // index must be an existing tab whose custom view came from getTabView, and dataPosition
        // must be valid in the current totalData.
        TextView textView = tabLayout.getTabAt(index).getCustomView().findViewById(R.id.address_tab_item_text);
        textView.setText(totalData.get(dataPosition).getName());
    }

    public void setTabTitle(int index, int titleIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f89ddac", new Object[]{this, new Integer(index), new Integer(titleIndex)});
            return;
        }
        // Index 3 is taken to mean "keep the current text"; apart from that, only 0 to 2 select a
        // title.
        if (titleIndex == titles.length) {
            return;
        }
        TextView textView = tabLayout.getTabAt(index).getCustomView().findViewById(R.id.address_tab_item_text);
        textView.setText(titles[titleIndex]);
    }

    public void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        // Selection restyles a tab as bold 17sp with a visible indicator and reloads the list for
        // its level. Unselection returns it to normal 15sp with the indicator hidden. Reselection
        // does nothing, so tapping the current tab does not reload it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // This anonymous listener's own hook, separate from the view's $ipChange field.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tabLayout被选中时的回调
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fc8991f3", new Object[]{this, tab});
                    return;
                }
                View item = tab.getCustomView();
                assert item != null;
                TextView tabTitle = item.findViewById(R.id.address_tab_item_text);
                View indicator = item.findViewById(R.id.address_tab_item_indicator);
                tabTitle.setTextColor(getResources().getColor(R.color.text_main_color));
                tabTitle.setTextSize(17f);
                tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicator.setVisibility(View.VISIBLE);
                //切换到其他tab时把空状态隐藏掉
                if (tab.getPosition() != 3) {
                    pure_view.setVisibility(View.GONE);
                }
                // The tab position is the level: 0 province, 1 city, 2 district, 3 town.
                refreshRvData(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //tabLayout取消选择时的回调
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2f03e2fa", new Object[]{this, tab});
                    return;
                }
                View item = tab.getCustomView();
                assert item != null;
                TextView tabTitle = item.findViewById(R.id.address_tab_item_text);
                View indicator = item.findViewById(R.id.address_tab_item_indicator);
                tabTitle.setTextColor(getResources().getColor(R.color.text_main_color));
                tabTitle.setTextSize(15f);
                tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                indicator.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //tabLayout被重新选择时的回调。
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("88caca0", new Object[]{this, tab});
                    return;
                }
            }
        });
    }

    public List<AddressItemModel> getListData(String parantCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("6ea54378", new Object[]{this, parantCode});
        }
        // Scans every key of jsonObject and keeps the entries whose element 1 equals parantCode,
        // using the key as the code and element 0 as the name. Example: key K mapped to [N,
        // parantCode] yields one item with code K and name N. The result is cached even when it is
        // empty, and only a missing entry (null) triggers a new scan, so later calls return the
        // same list object.
        List<AddressItemModel> tempList = null;
        if (dataCache.get(parantCode) == null) {
            tempList = new ArrayList<>(16);
            Iterator<String> it = jsonObject.keys();
            String key = null;
            while (it.hasNext())// 遍历JSONObject
            {
                key = it.next();
                JSONArray temp = null;
                try {
                    temp = jsonObject.getJSONArray(key);
                    if (((String) temp.get(1)).equals(parantCode)) {
                        AddressItemModel addItemModel = new AddressItemModel();
                        addItemModel.setName(((String) temp.get(0)));
                        addItemModel.setCode(key);
                        tempList.add(addItemModel);
                    }
                } catch (JSONException e) {
                    // An entry that cannot be read as an array with an element 1 is skipped, and
                    // the scan continues with the next key.
                    e.printStackTrace();
                }
            }
            dataCache.put(parantCode, tempList);
            return tempList;
        } else {
            return dataCache.get(parantCode);
        }
    }

    private void refreshRvData(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4b65f633", new Object[]{this, new Integer(position)});
            return;
        }
        // Levels 0 and 1 always rebuild from the table and re-highlight the stored position;
        // levels 2 and 3 can also use lists cached by analysisAreaJson.
        switch (position) {
            case 0:
                refreshContent(COUNTRY_ID, PROVINCE_POSITION);
                break;
            case 1:
                refreshContent(PROVINCE_ID, CITY_POSITION);
                break;
            case 2:
                if (hasArea) {
                    refreshContent(CITY_ID, AREA_POSITION);
                } else {
                    // Uses the list that getListData cached under CITY_ID when the city was
                    // tapped; if it is empty, getDownTown is called with an empty area id instead.
                    List<AddressItemModel> data = dataCache.get(CITY_ID);
                    if (data.size() == 0) {
                        getDownTown(PROVINCE_ID, CITY_ID, "");
                    } else {
                        refreshContentByList(data);
                    }
                }
                break;
            case 3:
                // May be null when nothing has been cached under AREA_ID; the empty branch then
                // highlights AREA_POSITION and calls getDownTown.
                List<AddressItemModel> data = dataCache.get(AREA_ID);
                if (data == null || data.size() == 0) {
                    addressPickerAdapter.setSelectedPosition(AREA_POSITION);
                    getDownTown(PROVINCE_ID, CITY_ID, AREA_ID);
                } else {
                    if (!totalData.isEmpty()) {
                        totalData.clear();
                    }
                    // Shows the cached towns from the top with no highlight and hides the
                    // empty-state view.
                    totalData.addAll(data);
                    recyclerView.smoothScrollToPosition(0);
                    addressPickerAdapter.setSelectedPosition(-1);
                    pure_view.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    public void getDownTown(String provinceId, String cityId, String areaId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("69612a6f", new Object[]{this, provinceId, cityId, areaId});
            return;
        }
        // Builds a request string with l0 fixed at 1 and provinceId, cityId and areaId as l1 to
        // l3; an empty areaId leaves l3 blank.
        String url = "https://lsp.wuliu.taobao.com/locationservice/addr/output_address_town.do?" +
                "l0=1" + "&l1=" + provinceId + "&l2=" + cityId + "&l3=" + areaId;
    }

    //解析 获取下级列表中的的json字符串
    public List<AddressItemModel> analysisAreaJson(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("59910c25", new Object[]{this, json});
        }
        // Expects a JSON object whose "result" member maps each code to an array with the name at
        // element 0, and makes one item per pair. The list is cached under AREA_ID when hasArea is
        // true and under CITY_ID otherwise, the keys refreshRvData reads for tabs 3 and 2. On a
        // parse error the items read so far are returned but nothing is cached.
        List<AddressItemModel> tempList = new ArrayList<>(8);
        try {
            JSONObject addressJson = new JSONObject(json);
            JSONObject result = addressJson.getJSONObject("result");
            Iterator it = result.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                JSONArray jsonArray = result.getJSONArray(key);
                String name = (String) jsonArray.get(0);
                AddressItemModel itemModel = new AddressItemModel();
                itemModel.setCode(key);
                itemModel.setName(name);
                tempList.add(itemModel);
            }
            if (hasArea) {
                dataCache.put(AREA_ID, tempList);
            } else {
                dataCache.put(CITY_ID, tempList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    public void refreshContent(String parentCode, int selectedPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68ac4bb4", new Object[]{this, parentCode, new Integer(selectedPosition)});
            return;
        }
        // Cleared in place because the adapter holds this same list object.
        if (!totalData.isEmpty()) {
            totalData.clear();
        }
        totalData.addAll(getListData(parentCode));
        addressPickerAdapter.setSelectedPosition(selectedPosition);
        // Scrolls to the highlighted row, or to the top when none is picked. Example: going back
        // to the city tab with CITY_POSITION 5 highlights row 5 and scrolls to it.
        recyclerView.smoothScrollToPosition(selectedPosition == -1 ? 0 : selectedPosition);
    }

    public void refreshContentByList(List<AddressItemModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e368644b", new Object[]{this, list});
            return;
        }
        // Same as refreshContent, except the list is given directly and no row is highlighted.
        if (!totalData.isEmpty()) {
            totalData.clear();
        }
        totalData.addAll(list);
        addressPickerAdapter.setSelectedPosition(-1);
        recyclerView.smoothScrollToPosition(0);
    }

    public void removeTab(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6811cd8b", new Object[]{this, new Integer(index)});
            return;
        }
        Log.e(TAG, "index: " + index);
        try {
            // Any exception from removeTabAt is swallowed, so the callers' removal loops always
            // run to the end.
            tabLayout.removeTabAt(index);
        } catch (Exception e) {
        }
    }

    public void addTab(String title, boolean isSelect) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4b58f0af", new Object[]{this, title, new Boolean(isSelect)});
            return;
        }
        View tabView = getTabView(context, title, isSelect);
        // When isSelect is true the new tab becomes selected, and once initListener has run,
        // onTabSelected reloads the list for its level.
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView), isSelect);
    }

    public View getTabView(Context context, String title, boolean isSelect) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("46e46e2f", new Object[]{this, context, title, new Boolean(isSelect)});
        }
        // Only the selected style is applied here; an unselected tab keeps the layout's defaults
        // until the listener restyles it.
        View tabView = LayoutInflater.from(context).inflate(R.layout.write_site_info_tab_item_view, null);
        TextView tabTitle = tabView.findViewById(R.id.address_tab_item_text);
        tabTitle.setText(title);

        if (isSelect) {
            tabTitle.setTextColor(getResources().getColor(R.color.text_main_color));
            tabTitle.setTextSize(17f);
            tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabView.findViewById(R.id.address_tab_item_indicator).setVisibility(View.VISIBLE);
        }

        return tabView;
    }

    /**
     * Always throws InstantReloadException with the method name, its hash code and this class's
     * path.
     */
    public static Object ipc$super(AddressPickerView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/address/AddressPickerView"));
    }


    /**
     * Receives the full slash-joined path and each level's name and code; town and townCode are
     * null when the walk ends at the district tab.
     */
    public interface ISelectAddressBack {
        void dataBack(String address,
                      String province, String provinceCode,
                      String city, String cityCode,
                      String area, String areaCode,
                      String town, String townCode);
    }

}
