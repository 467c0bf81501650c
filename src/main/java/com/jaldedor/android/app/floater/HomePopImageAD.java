/*
 * Shows the home-page pop-up image ad inside a top-level ControlFrameLayout through the ads
 * service. canRun schedules loadPopImage on the main thread after a short delay: 500 ms if the ads
 * module's boot task is not initialised yet, 100 ms otherwise. The scheduled action and the load's
 * disposable share one CompositeDisposable, which invalidate clears. Once canRun has run, the
 * container leaving the VISIBLE state reports true through the inherited callback.
 */
package com.jaldedor.android.app.floater;

import android.view.View;

import com.milavan.wireless.task.BootManager;
import com.jaldedor.android.common.priority.PriorityTask;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.ui.widget.ControlFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomePopImageAD extends PriorityTask
{
    /**
     * 顶层的承载容器
     */
    private ControlFrameLayout container;

    private CompositeDisposable disposables;
    private AtomicBoolean active = new AtomicBoolean(false);

    public HomePopImageAD(ControlFrameLayout container) {
        this.container = container;
        this.disposables = new CompositeDisposable();
        this.container.addListener(visibility -> onContainerVisibilityChanged(visibility));
    }

    @Override
    public boolean canRun() {
        IAdsService adsService = ServiceFactory.getService(IAdsService.class);
        if (adsService != null){
            // Set before scheduling so that a hide caused by the ad reports completion; when the
            // service is missing, nothing is scheduled and the flag stays false.
            active.set(true);
            int delay;
            if (!BootManager.getInstance().isInited(adsService.getAdsModuleTaskName())) {
                delay = 500;
            } else {
                delay = 100;
            }
            // The scheduled action is tracked so that invalidating before the delay ends cancels
            // the pending load.
            Disposable delayPopAD = AndroidSchedulers.mainThread()
                    .scheduleDirect(() -> loadPopImage(adsService), delay, TimeUnit.MILLISECONDS);
            disposables.add(delayPopAD);
            return true;
        } else{
            return false;
        }
    }

    /**
     * 加载弹窗大图广告
     * */
    private void loadPopImage(IAdsService adsService) {
        // Empties the container before the ads service fills it; a null disposable from
        // loadHomePopImage is simply not tracked.
        container.removeAllViews();
        Disposable disposable = adsService.loadHomePopImage(container, false);
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    private void onContainerVisibilityChanged(int visibility){
        if (active.get() && visibility != View.VISIBLE) {
            if (callback != null) {
                callback.accept(true);
            }
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // clear() disposes the pending and running work but leaves the composite able to accept
        // new disposables, unlike dispose().
        if (disposables != null){
            disposables.clear();
        }
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
