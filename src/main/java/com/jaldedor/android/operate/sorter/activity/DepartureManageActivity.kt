/*
 * Shows two DepartureManageFragment pages, with query types 0 and 1, in a ViewPager linked to a
 * TabLayout. The screen also has a back button and a search row that opens
 * DepartureSearchActivity. Each fragment reports a total through a callback, and updateTabText
 * turns that total into its tab's title through TabLayoutHelper. initView must create the helper
 * and both fragments before the adapter and the tab listener use them with non-null assertions.
 */
package com.jaldedor.android.operate.sorter.activity

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.base.util.XNStatusBarUtils
import com.jaldedor.android.common.base.AbstractMvpActivity
import com.jaldedor.android.common.widget.helper.TabLayoutHelper
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.sorter.fragment.DepartureManageFragment
import com.jaldedor.android.router.internal.PageMeta

/**
 * 集包管理页
 */
@Route(path = "/operate/sorterDepartureManage")
@PageMeta(desc = "集包管理")
class DepartureManageActivity: AbstractMvpActivity<MvpView, BaseController<MvpView>>(), MvpView {

    /**
     * Assigned only in initView; the tab listener and updateTabText assert it non-null, so they
     * depend on initView having run first.
     */
    private var tabLayoutHelper: TabLayoutHelper? = null
    private var regularDepartureFragment: DepartureManageFragment? = null
    private var departureSendFragment: DepartureManageFragment? = null

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left_title_back).setOnClickListener {
            finish()
        }

        findViewById<TabLayout>(R.id.departure_tab_layout).setupWithViewPager(findViewById(R.id.departure_viewpager))

        XNStatusBarUtils.setDarkMode(this, false)

        tabLayoutHelper = TabLayoutHelper(this)
        findViewById<LinearLayout>(R.id.departure_search_layout).setOnClickListener {
            val intent = Intent(this, DepartureSearchActivity::class.java)
            startActivity(intent)
        }

        // 普通集包
        regularDepartureFragment = DepartureManageFragment()
        // The query type and the tab index given to the total callback must match this fragment's
        // adapter position, here 0.
        regularDepartureFragment!!.setQueryType(0)
        regularDepartureFragment?.setTotalCallback { total -> updateTabText(0, total) }

        // 发件集包
        departureSendFragment = DepartureManageFragment()
        departureSendFragment!!.setQueryType(1)
        departureSendFragment?.setTotalCallback { total -> updateTabText(1, total) }
        // The adapter hands back the same two fragment instances created above. Position 0 is
        // titled "集包" and any other position "发件", with a fixed count of 2.
        findViewById<ViewPager>(R.id.departure_viewpager)
            .adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> regularDepartureFragment!!
                    else -> departureSendFragment!!
                }
            }

            override fun getPageTitle(position: Int): CharSequence {
                return when (position) {
                    0 -> "集包"
                    else -> "发件"
                }
            }

            override fun getCount(): Int {
                return 2
            }
        }

        // Run after the adapter is set, so the tabs are built from getPageTitle; initTabViews can
        // then work on those existing tabs.
        findViewById<TabLayout>(R.id.departure_tab_layout).setupWithViewPager(findViewById(R.id.departure_viewpager))
        tabLayoutHelper!!.initTabViews(findViewById(R.id.departure_tab_layout))
        findViewById<TabLayout>(R.id.departure_tab_layout).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabLayoutHelper!!.selectTab(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tabLayoutHelper!!.selectTab(tab, false)
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

        })
        // Tab 0 is already selected when the listener is added, so the listener does not style it;
        // this call applies the selected styling directly.
        tabLayoutHelper!!.selectTab(findViewById<TabLayout>(R.id.departure_tab_layout).getTabAt(0), true)
    }

    /**
     * 根据 Fragment 回调更新对应 Tab 标题显示为 "标题 总数"
     */
    private fun updateTabText(position: Int, total: Int) {
        val adapter = findViewById<ViewPager>(R.id.departure_viewpager).adapter
        // The base title is read fresh from the adapter each time, so repeated updates replace the
        // count instead of appending to it.
        val baseTitle = adapter!!.getPageTitle(position)!!.toString()
        // For example, total 5 at position 0 gives "集包 5"; a total of 0 or less leaves just "集包".
        val text = if (total > 0) "$baseTitle $total" else baseTitle
        val tab = findViewById<TabLayout>(R.id.departure_tab_layout).getTabAt(position)
        tabLayoutHelper!!.setTabText(tab, text)
    }

    /**
     * Supplies the layout that must contain every view id looked up in initView.
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_departure_manage
    }
}
