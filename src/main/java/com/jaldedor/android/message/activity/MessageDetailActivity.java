/*
 * Shows one message's title, time and body, loaded through MessageDetailController with the
 * messageType and logId taken from the launching Intent. Both onCreateProcess and the refresh
 * button show a loading dialog and call loadDetail. showMessageDetail and hideLoadingDialog are
 * the IMessageDetailView methods that render the result and close the dialog. When contentType is
 * "richText" the body is parsed as HTML, and each image source is fetched with Picasso into a
 * drawable that starts empty and is filled in once its bitmap arrives.
 */
package com.jaldedor.android.message.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.message.R;
import com.jaldedor.android.message.controller.MessageDetailController;
import com.jaldedor.android.message.controller.view.IMessageDetailView;
import com.jaldedor.android.message.model.MessageItemModel;
import com.jaldedor.android.router.internal.PageMeta;

@PageMeta(desc = "消息详情页面")
@CreateController(MessageDetailController.class)
@Route(path = "/message/detail")
public class MessageDetailActivity extends AbstractMvpActivity<IMessageDetailView, MessageDetailController>
        implements IMessageDetailView {

    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private ImageView rightTitleImage;
    private String logId;
    private String messageType;
    private String contentType;
    // Picasso keeps only weak references to targets, so pending image targets are held here.
    private final List<Target> imageTargets = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);

        Intent intent = getIntent();
        // An absent extra stays null; the ids go to loadDetail as they are, and a null contentType
        // takes the plain-text branch in showMessageDetail.
        messageType = intent.getStringExtra("messageType");
        logId = intent.getStringExtra("logId");
        contentType = intent.getStringExtra("contentType");
        showXNLoadingDialog();
        getController().loadDetail(messageType, logId);
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        titleView = findViewById(R.id.msg_detail_title);
        timeView = findViewById(R.id.msg_detail_time);
        rightTitleImage = findViewById(R.id.iv_right_title_image);
        findViewById(R.id.iv_left_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reload the message detail
        rightTitleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showXNLoadingDialog();
                // Reuses the extras read in onCreateProcess, so a reload fetches the same message
                // again.
                getController().loadDetail(messageType, logId);
            }
        });
        contentView = findViewById(R.id.msg_detail_content_tv);
    }

    @Override
    public void showMessageDetail(MessageItemModel data) {
        // A null model leaves the text already on screen untouched.
        if (data != null) {
            titleView.setText(data.getContentTitle());
            timeView.setText(data.getDateStr());
            // Comparing from the literal side avoids a NullPointerException when the contentType
            // extra was missing.
            if ("richText".equals(contentType)) {
                // Html.fromHtml calls URLImageParser.getDrawable while parsing, once for each
                // image tag; no TagHandler is passed, so unknown tags get the default handling.
                contentView.setText(Html.fromHtml(data.getContentText(), new URLImageParser(contentView), null));
            } else {
                contentView.setText(data.getContentText());
            }
        }
    }

    @Override
    public void hideLoadingDialog() {
        hideXNLoadingDialog();
    }

    /**
     * A non-static inner class, so its targets can reach the activity's imageTargets list.
     */
    public class URLImageParser implements Html.ImageGetter {
        public TextView textView;

        public URLImageParser(TextView textView) {
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Returned at once with no levels and empty bounds, so the image takes no space until
            // onBitmapLoaded adds level 1 and sets the bounds to the bitmap's pixel size; a
            // 300x200 bitmap gets bounds 0,0,300,200.
            final LevelListDrawable levelDrawable = new LevelListDrawable();
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Dropping the target after it fires releases the strong reference; the
                    // failure callback does the same, and in that case the drawable simply stays
                    // empty.
                    imageTargets.remove(this);
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        levelDrawable.addLevel(1, 1, bitmapDrawable);
                        levelDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        levelDrawable.setLevel(1);
                        // Re-set the text so the loaded image is laid out
                        textView.invalidate();
                        textView.setText(textView.getText());
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    imageTargets.remove(this);

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // The target is added before into(), so a result delivered straight away from
            // Picasso's memory cache still finds it in the list to remove.
            imageTargets.add(target);
            Picasso.get().load(source).into(target);
            return levelDrawable;
        }
    }
}
