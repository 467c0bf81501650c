/*
 * Lets the user edit an SMS template's name and content, where placeholders show as image spans in
 * a custom edit text and the content is held to a counted length of 128. The screen is filled from
 * the launching intent, and the placeholder tags come back from the controller through
 * showTemplateTags. Saving or checking content first asks the controller for a preview, which
 * returns through showTemplatePreview and opens a dialog. Its button then adds or modifies the
 * template, and onTemplateSaved returns the result to the caller. The shared charCount and
 * ignoreTextChange fields tie the text watchers to setContent and the limit checks.
 */
package com.jaldedor.android.sms.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.TemplatePlaceTabAdapter;
import com.jaldedor.android.sms.controller.ModifyTemplateController;
import com.jaldedor.android.sms.controller.view.ModifyTemplateView;
import com.jaldedor.android.sms.dialog.SaveTemplateDialogFragment;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.model.XnTemplateModel;
import com.jaldedor.android.sms.model.XnTemplateTagModel;
import com.jaldedor.android.sms.utils.TemplatePlaceHolderUtils;
import com.jaldedor.android.sms.widget.TemplateEditText;

import java.util.List;
import java.util.Locale;

/**
 * Both the view interface and the controller type are bound here, and the controller is created
 * from the CreateController annotation.
 */
@Route(path = "/sms/modifyTemplate/center")
@CreateController(ModifyTemplateController.class)
@PageMeta(desc = "修改通知模版")
public class ModifyTemplateActivity extends AbstractMvpActivity<ModifyTemplateView, ModifyTemplateController> implements ModifyTemplateView {
    private TextView titleView;
    private EditText nameEdit;
    private TemplateEditText contentEdit;
    private TextView checkContentView;
    private Button saveButton;
    private TemplatePlaceTabAdapter placeTabAdapter;

    private List<XnTemplateTagModel> tagModels;
    /**
     * Set just before setContent replaces the text, so the next afterTextChanged skips its recount
     * once and keeps the count setContent already took.
     */
    private boolean ignoreTextChange;
    /**
     * Counted length of the content as reported by TemplatePlaceHolderUtils, compared against 128
     * by enforceCharLimit and insertTagPlaceholder.
     */
    private int charCount;

    private String templateId;
    private String templateType;
    private String templateContent;
    private String templateName;
    private String cloudTemplateId;
    /**
     * Stays -1 when the intent has no version extra, and is passed as it is to modifyTemplate.
     */
    private int templateVersion;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_template;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        findViewById(R.id.iv_left_title_back).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑模板");
        titleView = findViewById(R.id.modify_template_title);
        nameEdit = findViewById(R.id.modify_template_name);
        checkContentView = findViewById(R.id.tv_check_template_content);
        contentEdit = findViewById(R.id.modify_et_template_content);
        saveButton = findViewById(R.id.modify_btn_save_template);
        RecyclerView placeHolderList = findViewById(R.id.modify_recycle_placeholder);
        placeHolderList.setLayoutManager(new GridLayoutManager(this, 3));
        placeTabAdapter = new TemplatePlaceTabAdapter(this);
        placeHolderList.setAdapter(placeTabAdapter);

        // Listeners are bound before loadIntentData, so the initial name already updates the title
        // counter and the content watcher sees the first setText.
        bindListeners();

        loadIntentData();

        getController().loadTemplateTags();
    }

    private void onBackClick(View view) {
        finish();
    }

    public void loadIntentData() {
        templateId = getIntent().getStringExtra("templateId");
        templateName = getIntent().getStringExtra("templateName");
        templateContent = getIntent().getStringExtra("templateContent");
        cloudTemplateId = getIntent().getStringExtra("cloudTemplateId");
        // A missing extra gives -1, which is passed unchanged to modifyTemplate.
        templateVersion = getIntent().getIntExtra("templateVersion", -1);
        templateType = getIntent().getStringExtra("templateType");

        nameEdit.setText(templateName);
        setContent(templateContent);
    }

    private void setContent(String content) {
        // Null or empty content leaves the current text and charCount unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = TemplatePlaceHolderUtils.resolvePlaceholders(this, content, null);
        ignoreTextChange = true;
        contentEdit.setText(spannableStringBuilder);
        contentEdit.requestFocus();
        // The cursor is moved to the end of the resolved text, and any exception from setSelection
        // is only printed.
        try {
            contentEdit.setSelection(spannableStringBuilder.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is read after resolvePlaceholders and setText, and it stands in for the recount
        // that ignoreTextChange suppresses.
        charCount = TemplatePlaceHolderUtils.resolvedTextLength;
        enforceCharLimit();
    }

    private void bindListeners() {
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    titleView.setText(String.format(Locale.CHINA,"模板标题 %d/10", s.length()));
                }
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            // Holds the number of extra characters to delete, from beforeTextChanged until the
            // matching onTextChanged; -1 means nothing is pending.
            private int removeLength = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A change at index 0 is never treated as deleting a placeholder's closing brace.
                if (start == 0) {
                    return;
                }
                // Only deletions whose first removed character is "}" are checked. A span that
                // ends exactly where the deletion ends is removed, and the rest of its source is
                // recorded. For a "{name}" span of length 6, deleting the "}" at start 5 with
                // count 1 records 5.
                if(count > after){
                    String currChar = String.valueOf(contentEdit.getText().charAt(start));
                    if(currChar.equals("}")) {
                        Editable editable = contentEdit.getEditableText();
                        ImageSpan[] spans = editable.getSpans(start + count, start + count, ImageSpan.class);
                        if (spans != null && spans.length != 0) {
                            for (ImageSpan span : spans) {
                                if (contentEdit.getEditableText().getSpanEnd(span) == (start + count)) {
                                    //记录需要额外删除的字符数量
                                    removeLength = span.getSource().length() - 1;
                                    //移除 span
                                    contentEdit.getEditableText().removeSpan(span);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Delete the rest of a placeholder whose span was removed before this change
                if (removeLength > -1){
                    // The pending value is reset before replace, because replace fires this
                    // watcher again and the nested call must not delete a second time. In the
                    // example above, start is 5 and 0..5 is removed, taking "{name" away with the
                    // brace.
                    final int num = removeLength;
                    removeLength = -1;
                    contentEdit.getEditableText().replace(start - num, start, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                } else {
                    if (s != null) {
                        // The count is recomputed from the plain string on every user edit, and
                        // the limit is checked again.
                        charCount = TemplatePlaceHolderUtils.getStatisticPlaceholdersLength(s.toString());
                        enforceCharLimit();
                    }
                }
            }
        });
        contentEdit.setClipDataListener(new TemplateEditText.IClipDataListener() {
            @Override
            public void onClipTextReceived(String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Pasted text is inserted at the cursor and the result goes through setContent, so
                // its placeholders are resolved and the length limit is applied.
                String current = contentEdit.getText().toString();
                int selStart = contentEdit.getSelectionStart();
                int selEnd = contentEdit.getSelectionEnd();
                // The selection ends are ordered and clamped to the text. For "abcd" with
                // selection 3..1, from is 1 and to is 3, giving "a" + text + "d". If both ends are
                // -1, from and to are 0 and the text goes at the start.
                int from = Math.max(0, Math.min(Math.min(selStart, selEnd), current.length()));
                int to = Math.max(from, Math.min(Math.max(selStart, selEnd), current.length()));
                setContent(current.substring(0, from) + text + current.substring(to));
            }
        });

        // Save clicks are throttled to one per 2000 ms, while the check button uses the helper's
        // default.
        RxViewUtil.setOnClickListener(this::onSaveClick, 2000L, saveButton);
        RxViewUtil.setOnClickListener(this::onCheckContentClick, checkContentView);

        if (placeTabAdapter != null) {
            placeTabAdapter.setOnItemClickListener(this::onPlaceholderItemClick);
        }
    }

    private void onSaveClick(View view) {
        // The name is required only for saving, not for the content check.
        if (StringUtils.isNull(nameEdit.getText().toString())) {
            XNToast.show(getString(R.string.xn_sms_create_template_empty_name));
            return;
        }
        saveTemplate(true);
    }

    private void onCheckContentClick(View view) {
        saveTemplate(false);
    }

    private void onPlaceholderItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If updateInterval reports a click too soon after the last one on this view, the click is
        // ignored.
        if (ViewUtils.updateInterval(view, R.id.item_click_tag)) {
            return;
        }
        // The position indexes the list last stored by showTemplateTags.
        XnTemplateTagModel model = tagModels.get(position);
        insertTagPlaceholder(model);
    }

    private void enforceCharLimit() {
        // At exactly 128 nothing is trimmed, but the max length is locked to the current length.
        // At 131, three characters before the cursor are removed first, and then the max length is
        // fixed.
        if (charCount >= 128) {
            XNToast.show("输入的短信字数超长了~");
            int overChar = charCount - 128;
            if (overChar > 0) {
                trimTextBeforeCursor(contentEdit, overChar);
            }
            TemplatePlaceHolderUtils.setEditTextMaxLength(contentEdit, contentEdit.getText().length());
        }
    }

    private void trimTextBeforeCursor(EditText editText, int num) {
        if (null == editText) {
            return;
        }
        int cursorPosition = editText.getSelectionStart();
        int startPosi = cursorPosition - num;
        // Deletion is skipped when it would reach index 0. With the cursor at 10 and num 3, 7..10
        // is deleted. With the cursor at 3 and num 3, startPosi is 0 and nothing changes.
        if (startPosi < cursorPosition && startPosi > 0) {
            Editable et = editText.getText();
            if (et != null) {
                et.delete(startPosi, cursorPosition);
            }
        }
    }

    private void saveTemplate(boolean saveTemplate) {
        String content = contentEdit.getText().toString();
        if (StringUtils.isNull(content)) {
            XNToast.show(getString(R.string.xn_sms_create_template_empty_content));
            return;
        }
        // The loading dialog opened here is expected to close through showLoading. The flag comes
        // back through showTemplatePreview to choose the dialog's action.
        showXNLoadingDialog();
        getController().previewTemplate(content, saveTemplate);
    }

    private void insertTagPlaceholder(XnTemplateTagModel model) {
        if (model == null) {
            return;
        }
        if (contentEdit != null) {
            String tag = model.getTagName();
            String content = StringUtils.getEmptyParams(model.getTagCode());
            // The placeholder is refused if adding its real length would pass 128. For example,
            // charCount 120 plus a length of 10 gives 130, which is refused with a toast.
            int contentLength = TemplatePlaceHolderUtils.getPlaceHolderRealLength(content);
            boolean canInput = charCount <= 128 && (charCount + contentLength) <= 128;
            if (canInput) {
                contentEdit.requestFocus();
                // The focus is requested before a tag with an empty name causes an early return,
                // so the field still takes focus.
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                TemplatePlaceHolderUtils.addTemplatePlaceHolder(this, contentEdit, tag, content);
            } else {
                XNToast.show("输入的短信字数超长了~");
            }
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showXNLoadingDialog();
        } else {
            hideXNLoadingDialog();
        }
    }

    @Override
    public void showTemplateTags(List<XnTemplateTagModel> tagModels) {
        if (tagModels == null) {
            return;
        }
        this.tagModels = tagModels;
        // An empty list is stored, but the adapter keeps its previous tags.
        if (this.tagModels.size() > 0) {
            placeTabAdapter.setTags(this.tagModels);
        }
    }

    @Override
    public void onTemplateSaved(XnTemplateModel.TemplateListDTO templateListDTO) {
        String templateId = templateListDTO.getTemplateId();
        String templateName = templateListDTO.getTemplateName();
        String content = templateListDTO.getTemplateContent();
        Intent intent = new Intent();
        intent.putExtra("templateId", templateId);
        intent.putExtra("templateName", templateName);
        intent.putExtra("templateContent", content);
        // The check uses the templateId field from the intent, not the local variable from the
        // saved template that shadows it here.
        intent.putExtra("needRefreshSendMessagePage", !TextUtils.isEmpty(cloudTemplateId) && cloudTemplateId.equals(this.templateId));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showTemplatePreview(TemplatePreviewModel previewModel, boolean saveTemplate) {
        showSaveDialog(previewModel, saveTemplate);
    }

    private void showSaveDialog(TemplatePreviewModel previewModel, boolean saveTemplate) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // No dialog is added once the state is saved, so a late preview result is dropped rather
        // than committed.
        if (previewModel == null || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SaveTemplateDialogFragment currentFragment = (SaveTemplateDialogFragment) fragmentManager.findFragmentByTag("SaveTemplateDialogFragment");
        // Only one save dialog is kept, found by its fragment tag, so a repeated preview does not
        // stack dialogs.
        if (currentFragment != null) {
            return;
        }
        SaveTemplateDialogFragment dialogFragment = SaveTemplateDialogFragment.SaveTemplateBuilder.newBuilderInstance()
                .setSaveAction(saveTemplate)
                .setTemplatePreviewModel(previewModel).build();
        transaction.add(dialogFragment, "SaveTemplateDialogFragment");
        transaction.commitAllowingStateLoss();
        // The button listener is set after the commit. Its callback reads the current text fields,
        // not the previewed content.
        dialogFragment.setOnDialogButtonClickListener(this::submitTemplate);
    }

    private void submitTemplate() {
        String templateName = nameEdit.getText().toString();
        String templateContent = contentEdit.getText().toString();
        // An empty or absent templateId from the intent means a new template is added. Otherwise
        // the existing one is modified with the stored version.
        if (TextUtils.isEmpty(templateId)) {
            getController().addTemplate(templateType, templateName, templateContent);
        } else {
            getController().modifyTemplate(templateType, templateId, templateName, templateContent, templateVersion);
        }
    }
}
