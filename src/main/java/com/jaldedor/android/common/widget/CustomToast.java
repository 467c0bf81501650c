/*
 * Shows short-lived toast messages with custom layouts, all built from the context returned by
 * ContextUtil.getContext() and displayed through ToastCompat.fromToast(...).show(). The
 * top-of-screen variants stretch their view across the screen width at the top edge and slide the
 * inner layout into place. The centered variants use Gravity.CENTER and have no animation. Every
 * public method first checks the shared static $ipChange hook; when one is set, the method passes
 * its arguments to it and does nothing else.
 */
package com.jaldedor.android.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.ToastCompat;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.image.ImageLoaderCompat;

/**
 * 自定义Toast
 *
 */

public class CustomToast {
    /**
     * Every method reads this hook. It is volatile, so a value set on one thread is seen by
     * callers on other threads. When it is null the instanceof test fails and each method runs its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    public static void show(String toast) {
        // The field is read once into a local so the type test and the dispatch use the same
        // object even if the field changes in between. The arguments are passed on as an Object
        // array, and no toast is built locally.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20d609ce", new Object[]{toast});
            return;
        }
        Context context = ContextUtil.getContext();

        Toast toastView = new Toast(context);
        toastView.setDuration(Toast.LENGTH_SHORT);
        // FILL_HORIZONTAL combined with TOP makes the custom view span the screen width at the top
        // edge, with no x or y offset.
        toastView.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        View toastRoot = View.inflate(context, R.layout.toast_layout, null);
        RelativeLayout toastLayout = toastRoot.findViewById(R.id.toast_layout);
        TextView text = toastRoot.findViewById(R.id.toast_text);
        text.setText(toast);

        // Animates the inner layout's translationY from 200 to 0 pixels over 200 ms, so it slides
        // up into its final place. The animator is started before show(), on the same view the
        // toast will display.
        final ObjectAnimator translate = ObjectAnimator.ofFloat(toastLayout, "translationY", 200, 0);
        translate.setDuration(200);
        toastView.setView(toastRoot);
        translate.start();
        // ToastCompat wraps the built Toast, and calling show() on that wrapper is what puts the
        // view on screen.
        ToastCompat.fromToast(context, toastView).show();
    }

    /**
     * 签收样式的顶部toast
     */
    public static void showSignTopToast(String toast) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa967bdd", new Object[]{toast});
            return;
        }
        Context context = ContextUtil.getContext();

        Toast toastView = new Toast(context);
        toastView.setDuration(Toast.LENGTH_SHORT);
        toastView.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        // Same flow as show() but with the sign-style layout. That layout must also contain
        // toast_layout and toast_text, because a missing view makes findViewById return null and
        // the setText call below then throws.
        View toastRoot = View.inflate(context, R.layout.custom_toast_sign_layout, null);
        RelativeLayout toastLayout =toastRoot.findViewById(R.id.toast_layout);
        TextView text = toastRoot.findViewById(R.id.toast_text);
        text.setText(toast);

        final ObjectAnimator translate = ObjectAnimator.ofFloat(toastLayout, "translationY", 200, 0);
        translate.setDuration(200);
        toastView.setView(toastRoot);
        translate.start();
        ToastCompat.fromToast(context, toastView).show();
    }

    /**
     * 新的自定toast
     *
     * @param toast       标题，为空时不显示
     * @param description 补充信息
     * @param duration    显示时长
     */
    public static void showNewTopToast(String toast, String description, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2834bb93", new Object[]{toast, description, new Integer(duration)});
            return;
        }
        // A null or empty title returns before any view is built, so nothing is shown. The
        // description alone never produces a toast.
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        Context context = ContextUtil.getContext();

        Toast toastView = new Toast(context);
        // The duration goes to Toast.setDuration unchanged, so callers pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG here.
        toastView.setDuration(duration);
        toastView.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        View toastRoot = View.inflate(context, R.layout.toast_new_top_layout, null);
        RelativeLayout toastLayout =toastRoot.findViewById(R.id.toast_root_layout);
        TextView text = toastRoot.findViewById(R.id.toast_title);
        TextView toastSubTitle = toastRoot.findViewById(R.id.toast_sub_title);
        text.setText(toast);
        // An empty description hides the subtitle with GONE so it takes no space. Otherwise the
        // subtitle is made visible before its text is set.
        if (TextUtils.isEmpty(description)) {
            toastSubTitle.setVisibility(View.GONE);
        } else {
            toastSubTitle.setVisibility(View.VISIBLE);
            toastSubTitle.setText(description);
        }

        final ObjectAnimator translate = ObjectAnimator.ofFloat(toastLayout, "translationY", 200, 0);
        translate.setDuration(200);
        toastView.setView(toastRoot);
        translate.start();
        ToastCompat.fromToast(context, toastView).show();
    }

    /**
     * 照片签收成功提示
     */
    public static void showPhotoSignSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("31198b18", new Object[0]);
            return;
        }
        // Passes a null url so custom() falls back to the drawable resource for the icon.
        custom("签收成功", R.drawable.photo_sign_toast_icon, null);
    }

    /**
     * 带图标的居中toast，有url时优先加载url图片
     */
    public static void custom(String toast, @DrawableRes int drawableId, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8dd3b8b", new Object[]{toast, new Integer(drawableId), url});
            return;
        }
        Context context = ContextUtil.getContext();
        View view = View.inflate(context, R.layout.photo_sign_toast_layout, null);
        // An empty toast text leaves the text view as the layout defines it rather than clearing
        // it.
        if (!TextUtils.isEmpty(toast)) {
            TextView tv = view.findViewById(R.id.toast_tv);
            tv.setText(toast);
        }
        ImageView iView = view.findViewById(R.id.toast_icon);
        // A non-empty url is loaded through ImageLoaderCompat and drawableId is ignored. Otherwise
        // a non-zero drawableId is set, and with 0 the layout's own image stays. For example,
        // custom("OK", 0, null) shows the text with the default icon.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderCompat.loadImage(iView, url);
        } else {
            if (drawableId != 0) {
                iView.setImageResource(drawableId);
            }
        }

        Toast toastView = new Toast(context);
        toastView.setDuration(Toast.LENGTH_SHORT);
        // The toast is centered with no offset and has no slide animation, unlike the top
        // variants.
        toastView.setGravity(Gravity.CENTER,0,0);
        toastView.setView(view);
        ToastCompat.fromToast(context, toastView).show();
    }

    /**
     * 居中统一样式 Toast
     *
     * @param content
     */
    public static void showUnifiedToast(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7a65bc63", new Object[]{content});
            return;
        }
        Context context = ContextUtil.getContext();
        View view = View.inflate(context, R.layout.layout_collection_toast, null);

        TextView collectionToast = view.findViewById(R.id.tv_collection_toast);
        collectionToast.setText(content);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);

        ToastCompat.fromToast(context, toast).show();
    }

    /**
     * 大号标题加副标题的居中 Toast
     *
     * @param title
     * @param subTitle
     */
    public static void showVeryBigClassicToast(String title, String subTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fe5a39d", new Object[]{title, subTitle});
            return;
        }
        Context context = ContextUtil.getContext();
        View view = View.inflate(context, R.layout.layout_big_classic_toast, null);

        TextView collectionToast1 = view.findViewById(R.id.tv_title);
        TextView collectionToast2 = view.findViewById(R.id.tv_subTitle);
        collectionToast1.setText(title);
        collectionToast2.setText(subTitle);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);

        ToastCompat.fromToast(context, toast).show();
    }

    public static void showDeliveryCodeToast(String cabinetNum, String cabinetDoor, String DoorPwd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b787bf0e", new Object[]{cabinetNum, cabinetDoor, DoorPwd});
            return;
        }
        Context context = ContextUtil.getContext();
        // This layout is shared with showDeliveryDoorOpenToast. Here tv_title keeps whatever the
        // layout gives it, while that method hides it.
        View view = View.inflate(context, R.layout.layout_center_delivery_code_toast, null);

        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_supplement = view.findViewById(R.id.tv_supplement);
        // With a door password, the large text shows the password and the line below joins the
        // three values with semicolons. For example, cabinet "A3", door "12" and password "4821"
        // give "A3;12;4821", and a null cabinet value prints as "null" through string
        // concatenation. Without a password the large text is " - " and the supplement line is
        // removed.
        if (!TextUtils.isEmpty(DoorPwd)) {
            tv_content.setText(DoorPwd);
            tv_supplement.setText(cabinetNum + ";" + cabinetDoor + ";" + DoorPwd);
        } else {
            tv_content.setText(" - ");
            tv_supplement.setVisibility(View.GONE);
        }

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);

        ToastCompat.fromToast(context, toast).show();
    }

    public static void showDeliveryDoorOpenToast(String content, String supplement) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("493e6f79", new Object[]{content, supplement});
            return;
        }
        Context context = ContextUtil.getContext();
        View view = View.inflate(context, R.layout.layout_center_delivery_code_toast, null);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_supplement = view.findViewById(R.id.tv_supplement);

        // Hides the title that showDeliveryCodeToast leaves visible, so only the content and the
        // optional supplement remain.
        tv_title.setVisibility(View.GONE);
        tv_content.setText(content);
        // An empty supplement hides that line with GONE instead of showing a blank row.
        if (!TextUtils.isEmpty(supplement)) {
            tv_supplement.setText(supplement);
        } else {
            tv_supplement.setVisibility(View.GONE);
        }

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);

        ToastCompat.fromToast(context, toast).show();
    }
}
