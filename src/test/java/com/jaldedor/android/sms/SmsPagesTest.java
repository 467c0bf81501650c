package com.jaldedor.android.sms;

import static com.jaldedor.android.sms.SmsTemplateCentreTest.open;
import static com.jaldedor.android.sms.SmsTemplateCentreTest.texts;
import static com.jaldedor.android.sms.SmsTemplateCentreTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stationserver.SmsApis;
import stationserver.StationServer;

/** The SMS template address, template editor and message type pages. */
@RunWith(RobolectricTestRunner.class)
public class SmsPagesTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void signIn() {
        LoginManager.getInstance().login("13800000000", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(SmsApis.ACCOUNT).remove("config");
    }

    @Test
    public void addressPageShowsHeldAddress() {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("canUpdate", true);
        address.put("index", 0);
        address.put("info", "幸福路8号驿站");
        List<Object> addresses = new ArrayList<>();
        addresses.add(address);
        Map<String, Object> feature = new LinkedHashMap<>();
        feature.put("priorityType", 0);
        feature.put("address", addresses);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("configId", 1L);
        config.put("sendTypeOrder", "[[1]]");
        config.put("feature", feature);
        StationServer.table(SmsApis.ACCOUNT).put("config", config);
        Activity page = open("/sms/template/address");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("幸福路8号驿站"));
        assertTrue(texts(page.getWindow().getDecorView()).toString(),
                texts(page.getWindow().getDecorView()).contains("幸福路8号驿站"));
        // Mistake: an address of blanks only; the dialog says so and nothing is added.
        page.findViewById(R.id.add_tmp_button).performClick();
        android.support.v4.app.FragmentManager fragments = ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag(com.jaldedor.android.sms.dialog.MessageTemplateAddAddressDialog.TAG) != null
                && fragments.findFragmentByTag(com.jaldedor.android.sms.dialog.MessageTemplateAddAddressDialog.TAG).getView() != null);
        android.view.View dialog = fragments.findFragmentByTag(com.jaldedor.android.sms.dialog.MessageTemplateAddAddressDialog.TAG).getView();
        ((android.widget.EditText) dialog.findViewById(R.id.et_content)).setText("   ");
        dialog.findViewById(R.id.rightTv).performClick();
        org.junit.Assert.assertEquals("内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertEquals(1, addresses.size());
        // Mistake: the held address once more; the backend refuses it as already there.
        ((android.widget.EditText) dialog.findViewById(R.id.et_content)).setText("幸福路8号驿站");
        dialog.findViewById(R.id.rightTv).performClick();
        waitFor(() -> "地址已存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertEquals(1, addresses.size());
    }

    /** A template added from the centre's 代收 tab is stored and, back in the centre, listed under 我创建的. */
    @Test
    public void editorSavesNewTemplate() {
        StationServer.table(SmsApis.TEMPLATES).clear();
        Activity centre = open(com.jaldedor.android.router.SmsRouter.MESSAGE_TEMPLATE_URL);
        android.support.v4.view.ViewPager pager = centre.findViewById(R.id.message_template_viewpager);
        waitFor(() -> page(pager, 0) != null && page(pager, 0).findViewById(R.id.add_tmp_button).isShown());
        org.junit.Assert.assertEquals("代收", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        page(pager, 0).findViewById(R.id.add_tmp_button).performClick();
        android.support.v4.app.FragmentActivity editor = (android.support.v4.app.FragmentActivity) SmsTemplateCentreTest.next();
        ((android.widget.EditText) editor.findViewById(R.id.modify_template_name)).setText("新模板");
        ((android.widget.EditText) editor.findViewById(R.id.modify_et_template_content)).setText("您的包裹已到驿站");
        editor.findViewById(R.id.modify_btn_save_template).performClick();
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("SaveTemplateDialogFragment") != null
                && editor.getSupportFragmentManager().findFragmentByTag("SaveTemplateDialogFragment").getView() != null);
        editor.getSupportFragmentManager().findFragmentByTag("SaveTemplateDialogFragment").getView()
                .findViewById(R.id.tv_template_save).performClick();
        waitFor(editor::isFinishing);
        assertTrue(StationServer.table(SmsApis.TEMPLATES).toString(),
                StationServer.table(SmsApis.TEMPLATES).toString().contains("您的包裹已到驿站"));
        // Android hands the editor's result back to the centre, which reloads 我创建的.
        org.robolectric.shadows.ShadowActivity editorShadow = org.robolectric.Shadows.shadowOf(editor);
        org.robolectric.Shadows.shadowOf(centre).receiveResult(editor.getIntent(), editorShadow.getResultCode(), editorShadow.getResultIntent());
        android.view.View mine = SmsAccountTest.find(centre.findViewById(R.id.message_template_tablayout), "我创建的");
        while (!mine.isClickable()) {
            mine = (android.view.View) mine.getParent();
        }
        mine.performClick();
        waitFor(() -> pager.getCurrentItem() == 2 && texts(page(pager, 2)).contains("新模板"));
        assertTrue(texts(page(pager, 2)).toString(), texts(page(pager, 2)).contains("新模板"));
    }

    /** The view of the centre's tab at index, once built. */
    private static android.view.View page(android.support.v4.view.ViewPager pager, int index) {
        android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return tab.getView();
    }

    @Test
    public void editorTagGoesIntoPreviewAndSensitiveWordIsFlagged() {
        Activity centre = open(com.jaldedor.android.router.SmsRouter.MESSAGE_TEMPLATE_URL);
        com.jaldedor.android.router.SmsRouter.launchModifyTemplateActivity(centre, "collection", null,
                "", "您的包裹已到，发票随包裹寄出，取件码", null, -1, 1);
        android.support.v4.app.FragmentActivity editor = (android.support.v4.app.FragmentActivity) SmsTemplateCentreTest.next();
        // Mistake: no template name; the editor says so and checks nothing.
        editor.findViewById(R.id.modify_btn_save_template).performClick();
        waitFor(() -> editor.getString(R.string.xn_sms_create_template_empty_name).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertNull(editor.getSupportFragmentManager().findFragmentByTag("SaveTemplateDialogFragment"));

        android.view.View tags = editor.findViewById(R.id.modify_recycle_placeholder);
        waitFor(() -> SmsAccountTest.find(tags, "取件码") != null);
        android.view.View tag = SmsAccountTest.find(tags, "取件码");
        while (!(tag.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            tag = (android.view.View) tag.getParent();
        }
        tag.performClick();
        editor.findViewById(R.id.tv_check_template_content).performClick();
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("SaveTemplateDialogFragment") != null
                && editor.getSupportFragmentManager().findFragmentByTag("SaveTemplateDialogFragment").getView() != null);
        android.view.View preview = editor.getSupportFragmentManager().findFragmentByTag("SaveTemplateDialogFragment").getView();
        org.junit.Assert.assertEquals("您的包裹已到，发票随包裹寄出，取件码3-2-1001",
                ((android.widget.TextView) preview.findViewById(R.id.tv_template_preview_content)).getText().toString());
        android.widget.TextView sensitive = preview.findViewById(R.id.tv_template_sensitive);
        assertTrue(sensitive.getVisibility() == android.view.View.VISIBLE && sensitive.getText().toString().contains("发票"));
    }

    /** Mistake: content of blanks only; the backend refuses the preview and the editor says why. */
    @Test
    public void editorBlankContentPreviewSaysWhy() {
        Activity centre = open(com.jaldedor.android.router.SmsRouter.MESSAGE_TEMPLATE_URL);
        com.jaldedor.android.router.SmsRouter.launchModifyTemplateActivity(centre, "collection", null,
                "", "", null, -1, 1);
        android.support.v4.app.FragmentActivity editor = (android.support.v4.app.FragmentActivity) SmsTemplateCentreTest.next();
        ((android.widget.EditText) editor.findViewById(R.id.modify_et_template_content)).setText("   ");
        editor.findViewById(R.id.tv_check_template_content).performClick();
        waitFor(() -> "请输入模板内容".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertEquals("请输入模板内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertNull(editor.getSupportFragmentManager().findFragmentByTag("SaveTemplateDialogFragment"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void choosingTypeSavesSendTypeOrder() {
        Activity page = open("/sms/selectMessageType");
        android.support.v7.widget.RecyclerView types = page.findViewById(R.id.select_message_type_recyclerview);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0 && types.getChildCount() > 0);
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) types.getAdapter()).getData();
        Map<?, ?> config = (Map<?, ?>) StationServer.table(SmsApis.ACCOUNT).get("config");
        ((Map<String, Object>) config).put("sendTypeOrder", "none");
        ((Map<String, Object>) config).put("sendTypeOrderDesc", "none");
        // Mistake: every type deselected; the page asks for one and saves nothing.
        for (int i = data.size() - 1; i >= 0; i--) {
            com.jaldedor.android.sms.model.MessageSelectType type = (com.jaldedor.android.sms.model.MessageSelectType) data.get(i);
            if (type.isEnabled() && type.isSelect()) {
                types.getChildAt(i).findViewById(R.id.tv_item_message_select_type).performClick();
            }
        }
        page.findViewById(R.id.select_message_type_save).performClick();
        org.junit.Assert.assertEquals("请选择通知方式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertEquals("none", config.get("sendTypeOrder"));
        for (int i = data.size() - 1; i >= 0; i--) {
            com.jaldedor.android.sms.model.MessageSelectType type = (com.jaldedor.android.sms.model.MessageSelectType) data.get(i);
            if (type.isEnabled() && type.isSelect() == (i > 0)) {
                types.getChildAt(i).findViewById(R.id.tv_item_message_select_type).performClick();
            }
        }
        page.findViewById(R.id.select_message_type_save).performClick();
        waitFor(() -> !"none".equals(config.get("sendTypeOrder")));
        org.junit.Assert.assertEquals("[[1]]", String.valueOf(config.get("sendTypeOrder")));
        org.junit.Assert.assertEquals("短信", config.get("sendTypeOrderDesc"));
        assertTrue(page.isFinishing());
    }

    /** Pasting into the editor's content puts the copied text at the cursor and keeps what is there. */
    @Test
    public void editorPasteKeepsContent() {
        Activity centre = open(com.jaldedor.android.router.SmsRouter.MESSAGE_TEMPLATE_URL);
        com.jaldedor.android.router.SmsRouter.launchModifyTemplateActivity(centre, "collection", null,
                "", "您的包裹已到", null, -1, 1);
        android.support.v4.app.FragmentActivity editor = (android.support.v4.app.FragmentActivity) SmsTemplateCentreTest.next();
        android.widget.EditText content = editor.findViewById(R.id.modify_et_template_content);
        waitFor(() -> "您的包裹已到".equals(content.getText().toString()));
        content.setSelection(content.getText().length());
        ((android.content.ClipboardManager) editor.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("copied", "，请及时取件"));
        content.onTextContextMenuItem(android.R.id.paste);
        org.junit.Assert.assertEquals("您的包裹已到，请及时取件", content.getText().toString());
    }
}
