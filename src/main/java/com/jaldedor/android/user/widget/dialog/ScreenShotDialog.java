/*
 * Shows a screenshot thumbnail in a right-aligned dialog. It waits for the screenshot file to stop
 * growing before loading it, opens a web page when tapped and closes itself after three seconds.
 * show() posts a delayed message to ScreenShotDialogHandler, which calls back into
 * dismissScreenShotDialog. onDismiss clears that handler and disposes the file-polling
 * subscription, so both stop once the dialog goes away.
 */
package com.jaldedor.android.user.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.jaldedor.android.base.XSize;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.rx.util.RxScheduler;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.operate.operate.helper.PicassoHelper;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.util.UserConstantUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ScreenShotDialog extends XNDialogFragment {

    public static final String TAG = "ScreenShotDialog";

    /**
     * Kept from onSubscribe so onDismiss can stop the polling if the dialog closes before the file
     * is ready.
     */
    private Disposable disposable;

    private ImageView mImageContentView;

    /**
     * Last size seen for the screenshot file. It is seeded in initView, then compared and updated
     * inside the flatMap on each retry.
     */
    private long fileSize = 0L;

    /**
     * Bound to the looper of the thread that creates the dialog; it carries the auto-close message
     * posted by closeSelf.
     */
    public Handler handler = new ScreenShotDialogHandler(this, Looper.myLooper());

    /**
     * The path goes into the arguments bundle under "imagePath", which is the key initView reads
     * back.
     */
    public static ScreenShotDialog getInstance(String screenshotUrl) {
        ScreenShotDialog screenShotDialog = new ScreenShotDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", screenshotUrl);
        screenShotDialog.setArguments(bundle);
        return screenShotDialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Window features must be requested before the dialog's content is set, so this
                // runs ahead of inflating the layout.
                window.requestFeature(1);
                window.setGravity(Gravity.RIGHT);
            }
        }
        View view = inflater.inflate(R.layout.dialog_screen_shot, null);
        mImageContentView = (ImageView) view.findViewById(R.id.screen_image_content);
        initView(view);
        return view;
    }

    private void initView(View content) {
        Bundle bundle = this.getArguments();
        String imagePath = bundle.getString("imagePath");
        if (!TextUtils.isEmpty(imagePath)) {
            // Seeds fileSize so the first check after the delay has a size to compare against; if
            // the file is missing, the size stays 0.
            File file = new File(imagePath);
            if (file.exists()) {
                fileSize = file.length();
            }
            // Retry until the file size stops changing, i.e. the screenshot is fully written
            Observable.just(imagePath)
                    .compose(RxScheduler._io_io_o())
                    .delay(100, TimeUnit.MILLISECONDS)
                    .flatMap(new Function<String, ObservableSource<File>>() {
                        @Override
                        public ObservableSource<File> apply(String s) throws Exception {
                            File file = new File(s);
                            if (file.exists()) {
                                // Two equal reads mean writing has stopped. For example, a start
                                // size of 0 and then 40960 gives an error and stores 40960, and a
                                // later read of 40960 emits the file.
                                if (fileSize == file.length()) {
                                    return Observable.just(file);
                                } else {
                                    fileSize = file.length();
                                }
                            }
                            // A changed size or a missing file both end in this error, which makes
                            // retryWhen run the size check again.
                            return Observable.error(new IllegalAccessException());
                        }
                    })
                    .retryWhen(new RetryWithDelay(10, 200))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<File>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(File file) {
                            loadImage(file);
                        }

                        // If an error reaches here, it is dropped and no image is loaded.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        // Tapping anywhere in the dialog opens the shake web page and then closes the dialog.
        content.setOnClickListener(v -> {
            WindvaneRouter.launchWebActivity(getContext(), UserConstantUtils.getShakeUrl());
            dismissAllowingStateLoss();
        });
    }

    private void loadImage(File file) {
        // Loads the file into the thumbnail at a target size of 72 by 128 dp converted to pixels.
        PicassoHelper.loadFileImage(mImageContentView, file, new XSize(XNSizeUtil.getFitPxFromDp(72), XNSizeUtil.getFitPxFromDp(128)), false, 0, 0, null);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
        // The three-second auto close starts only after the dialog has been shown.
        closeSelf();
    }

    private void closeSelf() {
        // Message code 1 is what ScreenShotDialogHandler checks for; after 3000 ms it leads to
        // dismissScreenShotDialog.
        handler.sendEmptyMessageDelayed(1, 1000 * 3);
    }

    final void dismissScreenShotDialog() {
        // Does nothing when the activity is gone, finishing or has already saved its state, so in
        // those cases the auto close has no effect.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            if (manager != null && !manager.isStateSaved()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null) {
            // Dropping pending messages stops the delayed close from firing after the dialog is
            // gone, and disposing stops any polling that is still retrying.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
