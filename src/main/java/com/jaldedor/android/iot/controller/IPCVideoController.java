/*
 * Drives a camera video screen by asking IoTData for live or replay stream URLs for the camera id
 * given to setPlaybackState, checking and retrying those requests with RxJava, and passing URLs,
 * known error codes or failures to the IIPCVideoView. When a stream starts, its request id is
 * stored so stopStream can send it to the matching stop call. The live flag and the saved replay
 * range let retryPlayback repeat the last request, up to a count that reset restores. It also
 * builds a seven-day strip of IpcDayModel entries, turns "H:M:S" strings into epoch milliseconds,
 * and sends rename, remove, recording-time and record-check requests. setPlaybackState must run
 * before any stream or device call, because those calls read ipcId from shared state.
 */
package com.jaldedor.android.iot.controller;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.controller.view.IIPCVideoView;
import com.jaldedor.android.iot.data.IoTData;
import com.jaldedor.android.iot.data.model.IpcVideoModel;
import com.jaldedor.android.iot.data.model.RecordTime;
import com.jaldedor.android.iot.data.model.RecordTimeModel;
import com.jaldedor.android.iot.ipc.IpcDayModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state shared by the stream calls: the last stream kind, the replay range in
 * milliseconds, the request id of the current stream, the retry budget and the day-list cache.
 * Most request chains go through bindUntilDestroy so their callbacks stop with the view;
 * detachView also disposes the three stored subscriptions directly.
 */
public class IPCVideoController extends BaseController<IIPCVideoView> {


	/**
	 * Dispatch hook checked at the top of every method, including those in the anonymous classes,
	 * which each have their own. When it is non-null the call and its arguments go to ipc$dispatch
	 * and the method body below is skipped.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * Starting value of retryCount: retryPlayback may restart the stream this many times before
	 * reset is called again.
	 */
	private static final int MAX_RETRY_COUNT = 10;

	/**
	 * offlineCode, busyCode and reminderCode are the only codes matchesKnownCode accepts.
	 * Responses carrying them skip the retry chain and reach the view as messages instead of being
	 * treated as errors.
	 */
	private String offlineCode = "XNB-6019";

	private String busyCode = "XNB-6020";
	//提醒类错误码，需要单独处理
	private String reminderCode = "XNB-6018";

	/**
	 * Subscriptions for the last replay and live requests. Each start method disposes its own
	 * earlier one, so at most one request of each kind is in flight.
	 */
	private Disposable replayDisposable;
	private Disposable liveDisposable;

	/**
	 * True after startLive and false after startReplay; retryPlayback uses it to pick which start
	 * to repeat and stopStream uses it to pick which stop endpoint to call.
	 */
	private boolean live;
	/**
	 * Counts down in retryPlayback and is set back to MAX_RETRY_COUNT only by reset.
	 */
	private int retryCount = MAX_RETRY_COUNT;
	/**
	 * Index 0 is the start and index 1 the end of the last replay, in milliseconds. startReplay
	 * writes it; retryPlayback and checkRecordExists read it.
	 */
	private final long[] replayRange = new long[2];
	/**
	 * Cache for getDays; buildDays replaces it too.
	 */
	private List<IpcDayModel> days;
	private String ipcId;
	/**
	 * Set from the response of the last successful live or replay start; stopStream does nothing
	 * while it is null or empty.
	 */
	private String requestId;

	/**
	 * Must be called before a stream starts: it sets the camera every later request uses and the
	 * initial mode that retryPlayback follows.
	 */
	public void setPlaybackState(boolean live, String ipcId) {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("f7197a36",new Object[]{this, new Boolean(live), ipcId});return;}
		this.live = live;
		this.ipcId = ipcId;
	}

	/**
	 * Returns true if a retry was started and false once the budget is used up. Example: after ten
	 * calls since the last reset, retryCount is 0 and the eleventh call returns false without a
	 * request. A replay retry reuses the range from the last startReplay, and streamId is used
	 * only for live.
	 */
	public boolean retryPlayback(int streamId) {
            IpChange topIP = $ipChange;
            if(topIP!=null) return (boolean)topIP.ipc$dispatch("a821939f",new Object[]{this, new Integer(streamId)});
		if (retryCount > 0) {
			--retryCount;

			LogUtils.e("RetryWhenError remain count: " + retryCount);

			// Repeats the retried start with silent set to true.
			if (live) {
				startLive(true, streamId);
			} else {
				startReplay(true, replayRange[0], replayRange[1]);
			}

			return true;
		}

		return false;
	}

	/**
	 * Shows loading, marks the controller as live and requests a live URL for ipcId and streamId.
	 * The silent flag goes unchanged to showTip when the URL arrives.
	 */
	public void startLive(boolean silent, int streamId) {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("5c190d17",new Object[]{this, new Boolean(silent), new Integer(streamId)});return;}
		getView().showLoading();
		live = true;

		// Drops any earlier live request so a late response cannot overwrite the result of this
		// one.
		if (liveDisposable != null && !liveDisposable.isDisposed()) {
			liveDisposable.dispose();
		}

		liveDisposable = IoTData.startIpcLive(ipcId, streamId)
				.compose(bindUntilDestroy())
				.flatMap(new Function<Object, ObservableSource<BaseResponse<IpcVideoModel>>>() {
					public static transient volatile IpChange $ipChange;

					public ObservableSource<BaseResponse<IpcVideoModel>> apply(@NonNull Object response) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null) return (ObservableSource) topIP.ipc$dispatch("7a74adc1",new Object[]{this, response});
						return validateResponse((BaseResponse<IpcVideoModel>) response);
					}

					// Sorts each response for retryWhen. Known error codes pass through as values,
					// so they are not retried. Any other failure, missing data or empty URL
					// becomes an error that retryWhen may resubscribe on. tryGetUrl is reported on
					// every response that reaches this check, including those from retries.
					public ObservableSource<BaseResponse<IpcVideoModel>> validateResponse(@NonNull BaseResponse<IpcVideoModel> response) throws Exception {
                            IpChange topIP = $ipChange;
                            if(topIP!=null) return (ObservableSource<BaseResponse<IpcVideoModel>>) topIP.ipc$dispatch("5d3ff179",new Object[]{this, response});
						IpcVideoModel data = response.getData();
						getView().getPlayerMonitor().tryGetUrl();

						if (isKnownErrorCode(IPCVideoController.this, response.getErrorCode())) {
							return Observable.just(response);
						}
						if (!response.isSuccess() || data == null || TextUtils.isEmpty(data.getUrl())) {
							return Observable.error(new IllegalAccessException());
						}

						return Observable.just(response);
					}

				})
				.retryWhen(new RetryWithDelay(4, 100))
				.subscribe(new Consumer() {
					public static transient volatile IpChange $ipChange;

					public void accept(Object response) throws Exception {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("b028bfab",new Object[]{this, response});return;}
						handleResponse((BaseResponse<IpcVideoModel>) response);
					}

					// A response with a URL stores its request id for stopStream and hands the URL
					// to the view. validateResponse turns every other response without a usable
					// URL into an error, so the else branch is reached only for the three known
					// codes. There the reminder code gets the player dialog, offline and busy get
					// the playback message, and each is reported to the player monitor.
					public void handleResponse(BaseResponse<IpcVideoModel> response) throws Exception {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, response});return;}
						getView().hideLoading();
						IpcVideoModel data = response.getData();

						if (data != null && data.getUrl() != null) {
							setRequestId(IPCVideoController.this, data.getRequestId());
							getView().showTip(data.getUrl(), silent);
						} else {
							if (isKnownErrorCode(IPCVideoController.this, response.getErrorCode())) {
								if (getReminderCode(IPCVideoController.this).equals(response.getErrorCode())) {
									getView().showPlayerInfo("提醒", "关闭提醒", response.getErrorMsg());
								} else {
									getView().showPlaybackInfo(response.getErrorCode(), response.getErrorMsg());
								}
							}
							getView().getPlayerMonitor().getUrlFailed(response.getErrorCode(), response.getErrorMsg());
						}
					}

				}, new Consumer() {
					public static transient volatile IpChange $ipChange;

					public void accept(Object response) throws Exception {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("b028bfab",new Object[]{this, response});return;}
						handleFailure((Throwable) response);
					}

					// Runs once retries are used up or the stream fails outright. It clears
					// loading, reports the fixed code "-1" to the monitor and shows a toast.
					public void handleFailure(Throwable throwable) throws Exception {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, throwable});return;}
						getView().hideLoading();
						getView().getPlayerMonitor().getUrlFailed("-1", "获取视频地址失败，请稍后重试");
						XNToast.show("拉取直播失败");
					}
				});
	}

	/**
	 * Uses TextUtils.equals, so a null errorCode matches none of the three codes and returns
	 * false.
	 */
	private boolean matchesKnownCode(String errorCode) {
            IpChange topIP = $ipChange;
            if(topIP!=null) return (boolean)topIP.ipc$dispatch("d23b17f9",new Object[]{this, errorCode});
		return TextUtils.equals(offlineCode, errorCode) || TextUtils.equals(busyCode, errorCode) || TextUtils.equals(reminderCode, errorCode);
	}

	/**
	 * Does the same as startLive for recorded video. Before sending, it stores the mode and the
	 * millisecond range for retryPlayback and checkRecordExists.
	 */
	public void startReplay(boolean silent, long startTime, long endTime) {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("270980ec",new Object[]{this, new Boolean(silent), new Long(startTime), new Long(endTime)});return;}
		getView().showLoading();
		live = false;
		replayRange[0] = startTime;
		replayRange[1] = endTime;

		if (replayDisposable != null && !replayDisposable.isDisposed()) {
			replayDisposable.dispose();
		}

		// The service takes seconds, so integer division drops the milliseconds and the result is
		// cast to int. Example: startTime 90_500 gives startSecond 90.
		int startSecond = (int) (startTime / 1000);
		int endSecond = (int) (endTime / 1000);

		replayDisposable = IoTData.startIpcReplay(ipcId, startSecond, endSecond)
				.compose(bindUntilDestroy())
				.flatMap(new Function<Object, ObservableSource<BaseResponse<IpcVideoModel>>>() {
					public static transient volatile IpChange $ipChange;

					public ObservableSource<BaseResponse<IpcVideoModel>> apply(@NonNull Object response) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null) return (ObservableSource) topIP.ipc$dispatch("7a74adc1",new Object[]{this, response});
						return validateResponse((BaseResponse<IpcVideoModel>) response);
					}

					// Same check as the live validator: known codes pass through without retry,
					// and a failure, missing data or empty URL becomes an error for retryWhen.
					public ObservableSource<BaseResponse<IpcVideoModel>> validateResponse(@NonNull BaseResponse<IpcVideoModel> response) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null) return (ObservableSource<BaseResponse<IpcVideoModel>>) topIP.ipc$dispatch("5d3ff179",new Object[]{this, response});
						getView().getPlayerMonitor().tryGetUrl();
						IpcVideoModel data = response.getData();

						if (isKnownErrorCode(IPCVideoController.this, response.getErrorCode())) {
							return Observable.just(response);
						}
						if (!response.isSuccess() || data == null || TextUtils.isEmpty(data.getUrl())) {
							return Observable.error(new IllegalAccessException());
						}

						return Observable.just(response);
					}

				})
				.retryWhen(new RetryWithDelay(4, 100))
				.subscribe(new Consumer() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void accept(Object response) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("b028bfab",new Object[]{this, response});return;}
						handleResponse((BaseResponse<IpcVideoModel>) response);
					}

					// Same handling as for live: store the request id and show the URL, or route a
					// known error code to the matching view message and report the failure to the
					// monitor.
					public void handleResponse(BaseResponse<IpcVideoModel> response) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, response});return;}
						getView().hideLoading();
						IpcVideoModel data = response.getData();

						if (data != null && data.getUrl() != null) {
							setRequestId(IPCVideoController.this, data.getRequestId());
							getView().showTip(data.getUrl(), silent);
						} else {
							if (isKnownErrorCode(IPCVideoController.this, response.getErrorCode())) {
								if (getReminderCode(IPCVideoController.this).equals(response.getErrorCode())) {
									getView().showPlayerInfo("提醒", "关闭提醒", response.getErrorMsg());
								} else {
									getView().showPlaybackInfo(response.getErrorCode(), response.getErrorMsg());
								}
							}
							getView().getPlayerMonitor().getUrlFailed(response.getErrorCode(), response.getErrorMsg());
						}
					}

				}, new Consumer() {
					public static transient volatile IpChange $ipChange;

					public void accept(Object response) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("b028bfab",new Object[]{this, response});return;}
						handleFailure((Throwable) response);
					}

					// Differs from the live failure handler only in its toast text.
					public void handleFailure(Throwable throwable) throws Exception {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, throwable});return;}
						getView().hideLoading();
						getView().getPlayerMonitor().getUrlFailed("-1", "获取视频地址失败，请稍后重试");
						XNToast.show("拉取回放失败");
					}

				});
	}


	/**
	 * Stops the current stream and restores the full retry budget, so call it before starting an
	 * unrelated session.
	 */
	public void reset() {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("56c6c68",new Object[]{this});return;}
		stopStream();
		retryCount = MAX_RETRY_COUNT;
	}

	/**
	 * Needs a request id saved by a successful start; without one nothing is sent. The live flag
	 * at call time picks between the live and recording stop endpoints. Both responses and errors
	 * are ignored, and these subscriptions are not bound to the view lifecycle.
	 */
	public void stopStream() {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("57a83e9",new Object[]{this});return;}
		if (TextUtils.isEmpty(requestId)) {
			return;
		}

		if (live) {
			IoTData.stopIpcLive(requestId).subscribe(new NetworkObserver<BaseResponse<Object>>() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void handleNext(BaseResponse<Object> response) {
                    IpChange topIP = $ipChange;
                    if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, response});return;}

				}

				@Override
				public void handleError(Throwable t) {
                    IpChange topIP = $ipChange;
                    if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, t});return;}

				}

			});
		} else {
			IoTData.stopIpcRecord(requestId).subscribe(new NetworkObserver<BaseResponse<Object>>() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void handleNext(BaseResponse<Object> response) {
                    IpChange topIP = $ipChange;
                    if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, response});return;}

				}

				@Override
				public void handleError(Throwable t) {
                    IpChange topIP = $ipChange;
                    if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, t});return;}

				}

			});
		}
	}

	public boolean isLive() {
            IpChange topIP = $ipChange;
            if(topIP!=null) return (boolean)topIP.ipc$dispatch("596b2ef",new Object[]{this});
		return live;
	}

	/**
	 * Returns the cached list when it has entries; otherwise it builds seven days ending today.
	 * Each entry's calendar is set to local midnight. The list is reversed, so the oldest day
	 * comes first and today is last, holding focus and a fixed label instead of a month.day title.
	 */
	public List<IpcDayModel> getDays() {
            IpChange topIP = $ipChange;
            if(topIP!=null) return (List<IpcDayModel>)topIP.ipc$dispatch("fd625b",new Object[]{this});
		if (days != null && !days.isEmpty()) {
			return days;
		}

		days = new ArrayList<>();

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// Days before the 1st rely on Calendar's lenient default. Example: today the 3rd of March,
		// i = 5 sets day -2, which becomes the 26th of February in a non-leap year.
		int today = calendar.get(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < 7; i++) {
			IpcDayModel model = new IpcDayModel();

			// A new calendar per entry, so each model owns its own instance and parseTimeMillis
			// can change one without affecting the others.
			Calendar zoneCalendar = Calendar.getInstance();
			zoneCalendar.set(Calendar.DAY_OF_MONTH, today - i);
			zoneCalendar.set(Calendar.HOUR_OF_DAY, 0);
			zoneCalendar.set(Calendar.MINUTE, 0);
			zoneCalendar.set(Calendar.SECOND, 0);
			zoneCalendar.set(Calendar.MILLISECOND, 0);

			model.setZoneCalendar(zoneCalendar);
			// MONTH is zero-based, hence the + 1. Example: a zoneCalendar in March on the 28th
			// gives the title "3.28".
			model.setTitle(i == 0 ? "今天" : (zoneCalendar.get(Calendar.MONTH) + 1) + "." + zoneCalendar.get(Calendar.DAY_OF_MONTH));
			model.setFocus(i == 0);
			days.add(model);
		}

		// The loop builds newest first; reversing puts the days in chronological order, so the
		// focused entry ends up last.
		Collections.reverse(days);

		return days;
	}


	/**
	 * Builds seven days ending on selectedTime instead of today, using the same lenient month
	 * rollover as getDays. Unlike getDays, each calendar keeps selectedTime's time of day, every
	 * title is month.day, and the result always replaces the cache. A null argument returns a new
	 * empty list and leaves the cache unchanged.
	 */
	public List<IpcDayModel> buildDays(Calendar selectedTime) {
            IpChange topIP = $ipChange;
            if(topIP!=null) return (List<IpcDayModel>)topIP.ipc$dispatch("8a6d0dee",new Object[]{this, selectedTime});
		if (selectedTime == null) {
			LogUtils.e("IPCVideoController: calendar is null: ");
			return new ArrayList<>();
		}

		// This cache is shared with getDays. Each call rebuilds it around selectedTime.
		days = new ArrayList<>();

		int today = selectedTime.get(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < 7; i++) {
			IpcDayModel model = new IpcDayModel();

			Calendar zoneCalendar = Calendar.getInstance();
			// Copies the instant first, so the DAY_OF_MONTH set below moves within selectedTime's
			// month and year, and the caller's calendar is left unchanged.
			zoneCalendar.setTime(selectedTime.getTime());
			zoneCalendar.set(Calendar.DAY_OF_MONTH, today - i);

			model.setZoneCalendar(zoneCalendar);
			model.setTitle((zoneCalendar.get(Calendar.MONTH) + 1) + "." + zoneCalendar.get(Calendar.DAY_OF_MONTH));
			model.setFocus(i == 0);
			days.add(model);
		}

		// Reversed for the same reason as in getDays: oldest first, with the focused selected day
		// last.
		Collections.reverse(days);

		return days;
	}


	/**
	 * Changes the given calendar in place and returns its epoch milliseconds. A null calendar
	 * returns 0. Empty input returns the calendar's current time. Input such as "08:30:15" sets
	 * hour 8, minute 30 and second 15, keeping the calendar's date and milliseconds.
	 */
	public long parseTimeMillis(Calendar zoneCalendar, String input) {
            IpChange topIP = $ipChange;
            if(topIP!=null) return ((Number)topIP.ipc$dispatch("b69bf8b7",new Object[]{this, zoneCalendar, input})).longValue();
		if (zoneCalendar == null) {
			return 0;
		}

		if (TextUtils.isEmpty(input)) {
			return zoneCalendar.getTimeInMillis();
		}

		String[] times = input.split(":");
		// Any input that does not split into exactly three parts, such as "08:30", leaves the
		// calendar unchanged.
		if (times.length == 3) {
			zoneCalendar.set(Calendar.HOUR_OF_DAY, ParseUtils.parseInt(times[0]));
			zoneCalendar.set(Calendar.MINUTE, ParseUtils.parseInt(times[1]));
			zoneCalendar.set(Calendar.SECOND, ParseUtils.parseInt(times[2]));
		}

		return zoneCalendar.getTimeInMillis();
	}

	/**
	 * An empty name returns before any request. Otherwise the request carries the camera id, the
	 * current user's union code and the new name, and the view gets true only when the response
	 * error code is the string "40".
	 */
	public void renameIpc(String nameIpc) {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("f3a64c32",new Object[]{this, nameIpc});return;}
		if (TextUtils.isEmpty(nameIpc)) {
			return;
		}

		IoTData.renameIpc(ipcId, XNUser.getInstance().getUnionCode(), nameIpc)
				.compose(bindUntilDestroy())
				.subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void handleNext(BaseResponse<Boolean> booleanBaseResponse) {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, booleanBaseResponse});return;}
						// A null response counts as failure because of the null check.
						if (booleanBaseResponse != null && "40".equals(booleanBaseResponse.getErrorCode())) {
							getView().showPlayResult(true, nameIpc);
						} else {
							getView().showPlayResult(false, nameIpc);
						}

					}

					@Override
					public void handleError(Throwable throwable) {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, throwable});return;}
						getView().showPlayResult(false, nameIpc);
					}

				});
	}

	/**
	 * Sends a one-element id list for the current camera. As in renameIpc, only error code "40"
	 * counts as success; anything else, including a request error, sets the view state to false.
	 */
	public void removeDevice() {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("5b2e1ed",new Object[]{this});return;}
		List<String> ipcIds = new ArrayList<>();
		ipcIds.add(ipcId);
		IoTData.removeDevice(ipcIds, XNUser.getInstance().getUnionCode())
				.compose(bindUntilDestroy())
				.subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void handleNext(BaseResponse<Boolean> booleanBaseResponse) {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, booleanBaseResponse});return;}
						if (booleanBaseResponse != null && "40".equals(booleanBaseResponse.getErrorCode())) {
							getView().setPlayingState(true);
						} else {
							getView().setPlayingState(false);
						}

					}

					@Override
					public void handleError(Throwable t) {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, t});return;}
						getView().setPlayingState(false);
					}

				});
	}

	/**
	 * Any null argument returns silently without updating the view. On success the response's
	 * string data goes to showErrorMessage; otherwise, and on a request error, null is passed.
	 */
	public void queryRecordTime(String ipcId, String startTime, String endTime) {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("929ad046",new Object[]{this, ipcId, startTime, endTime});return;}
		if (ipcId == null || startTime == null || endTime == null) {
			return;
		}

		IoTData.queryRecordTime(ipcId, startTime, endTime)
				.compose(bindUntilDestroy())
				.subscribe(new NetworkObserver<BaseResponse<String>>() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void handleNext(BaseResponse<String> booleanBaseResponse) {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, booleanBaseResponse});return;}
						if (booleanBaseResponse != null && booleanBaseResponse.isSuccess()) {
							String message = booleanBaseResponse.data;
							getView().showErrorMessage(message);
						} else {
							getView().showErrorMessage(null);
						}

					}

					@Override
					public void handleError(Throwable throwable) {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, throwable});return;}
						getView().showErrorMessage(null);
					}

				});
	}

	/**
	 * Loads recorded time segments for ipcId, which is the parameter here and not the field. A
	 * response that fails, has no data or has status "0" becomes an error and may be retried under
	 * RetryWithDelay(1, 1000). The view then gets the record list, or null once retries are used
	 * up.
	 */
	public void loadRecordTimes(String ipcId) {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("3dd7e573",new Object[]{this, ipcId});return;}

		IoTData.getRecordTime(ipcId)
				.compose(bindUntilDestroy())
						.flatMap(new Function<Object, ObservableSource<BaseResponse<RecordTimeModel>>>() {
							public static transient volatile IpChange $ipChange;

							public ObservableSource<BaseResponse<RecordTimeModel>> apply(@NonNull Object response) throws Exception {
							    IpChange topIP = $ipChange;
							    if(topIP!=null) return (ObservableSource) topIP.ipc$dispatch("7a74adc1",new Object[]{this, response});
								return validateResponse((BaseResponse<RecordTimeModel>) response);
							}

							public ObservableSource<BaseResponse<RecordTimeModel>> validateResponse(@NonNull BaseResponse<RecordTimeModel> response) throws Exception {
							    IpChange topIP = $ipChange;
							    if(topIP!=null) return (ObservableSource<BaseResponse<RecordTimeModel>>) topIP.ipc$dispatch("5d3ff179",new Object[]{this, response});
								// Status "0" is treated like a failed response, so it goes through
								// the retry path instead of reaching the view.
								if (!response.isSuccess() || response.data == null || "0".equals(response.data.getStatus())) {
									return Observable.error(new IllegalAccessException());
								}

								return Observable.just(response);
							}

						})

				.retryWhen(new RetryWithDelay(1, 1000))
				.subscribe(new Consumer() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void accept(Object booleanBaseResponse) throws Exception {
                            IpChange topIP = $ipChange;
                            if(topIP!=null){topIP.ipc$dispatch("b028bfab",new Object[]{this, booleanBaseResponse});return;}
						handleResponse((BaseResponse<RecordTimeModel>) booleanBaseResponse);
					}

					public void handleResponse(BaseResponse<RecordTimeModel> booleanBaseResponse) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, booleanBaseResponse});return;}
							if (booleanBaseResponse != null && booleanBaseResponse.data != null) {
								String errorCode = booleanBaseResponse.getErrorCode();
								String errorMsg = booleanBaseResponse.getErrorMsg();
								String status = booleanBaseResponse.data.getStatus();
								ArrayList<RecordTime> times = booleanBaseResponse.data.getRecords();

								// getView is checked for null in this handler, unlike in the
								// stream handlers.
								if (getView() != null) {
									getView().showRecordTimes(times);
								}
							} else {
								if (getView() != null) {
									getView().showRecordTimes(null);
								}
							}

					}
				}, new Consumer() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void accept(Object throwable) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("b028bfab",new Object[]{this, throwable});return;}
						handleFailure((Throwable) throwable);
					}

					// Shows null rather than leaving the previous list, so the view can clear its
					// timeline.
					public void handleFailure(Throwable throwable) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, throwable});return;}
						if (getView() != null) {
							getView().showRecordTimes(null);
						}
					}

				});
	}

	/**
	 * Changes only the mode flag. It decides which stop endpoint stopStream calls and which start
	 * retryPlayback repeats, without starting or stopping anything itself.
	 */
	public void setLive(boolean live) {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("a821d36c",new Object[]{this, new Boolean(live)});return;}
		this.live = live;
	}

	/**
	 * Subscription of the last record check; replaced on each call and disposed in detachView.
	 */
	private Disposable checkDisposable;

	/**
	 * Asks whether a recording exists for the last replay range. Unlike startReplay, it sends the
	 * range in milliseconds, under the keys "ipcId", "startTime" and "endTime". An earlier check
	 * still in flight is disposed first.
	 */
	public void checkRecordExists(String deviceName) {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("88097eb4",new Object[]{this, deviceName});return;}
		if (checkDisposable != null && !checkDisposable.isDisposed()) {
			checkDisposable.dispose();
		}

		Map<String, Object> request = new HashMap<>();
		request.put("ipcId", deviceName);
		request.put("startTime", replayRange[0]);
		request.put("endTime", replayRange[1]);

		checkDisposable = IoTData.checkRecordTime(request)
				.compose(bindUntilDestroy())
				.flatMap(new Function<Object, ObservableSource<BaseResponse<RecordTimeModel>>>() {
					public static transient volatile IpChange $ipChange;

					public ObservableSource<BaseResponse<RecordTimeModel>> apply(@NonNull Object response) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null) return (ObservableSource) topIP.ipc$dispatch("7a74adc1",new Object[]{this, response});
						return validateResponse((BaseResponse<RecordTimeModel>) response);
					}

					public ObservableSource<BaseResponse<RecordTimeModel>> validateResponse(@NonNull BaseResponse<RecordTimeModel> response) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null) return (ObservableSource<BaseResponse<RecordTimeModel>>) topIP.ipc$dispatch("5d3ff179",new Object[]{this, response});
						// As in loadRecordTimes, status "0" counts as not ready and is retried
						// under RetryWithDelay(2, 4000).
						if (!response.isSuccess() || response.data == null || "0".equals(response.data.getStatus())) {
							return Observable.error(new IllegalAccessException());
						}

						return Observable.just(response);
					}

				})
				.retryWhen(new RetryWithDelay(2, 1000 * 4))
				.subscribe(new Consumer() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void accept(Object ipc) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("b028bfab",new Object[]{this, ipc});return;}
						handleResponse((BaseResponse<RecordTimeModel>) ipc);
					}

					// A response without data leaves the recording state unchanged; otherwise
					// getIsExists is passed straight to setRecordingState.
					public void handleResponse(BaseResponse<RecordTimeModel> ipc) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("3a94be7f",new Object[]{this, ipc});return;}
						if (ipc != null && ipc.data != null ) {
							if (!ipc.data.getIsExists()) {
								getView().setRecordingState(false);
							} else {
								getView().setRecordingState(true);
							}
						}
					}
				}, new Consumer() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void accept(Object throwable) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("b028bfab",new Object[]{this, throwable});return;}
						handleFailure((Throwable) throwable);
					}

					// A final failure is ignored, so the view keeps its last recording state.
					public void handleFailure(Throwable throwable) throws Exception {
                        IpChange topIP = $ipChange;
                        if(topIP!=null){topIP.ipc$dispatch("fb9ad88d",new Object[]{this, throwable});return;}

					}

				});

	}

	@Override
	public void detachView() {
            IpChange topIP = $ipChange;
            if(topIP!=null){topIP.ipc$dispatch("5889b6a",new Object[]{this});return;}
		super.detachView();

		// Cancels pending live, replay and record check requests so their callbacks no longer run.
		if (checkDisposable != null && !checkDisposable.isDisposed()) {
			checkDisposable.dispose();
		}

		if (replayDisposable != null && !replayDisposable.isDisposed()) {
			replayDisposable.dispose();
		}

		if (liveDisposable != null && !liveDisposable.isDisposed()) {
			liveDisposable.dispose();
		}
	}

	/**
	 * Static accessors used by the anonymous callback classes to read and write the controller's
	 * private state.
	 */
	public static String getReminderCode(IPCVideoController ipcVideoController) {
            IpChange topIP = $ipChange;
            if(topIP!=null){return (String)topIP.ipc$dispatch("f833838f",new Object[]{ipcVideoController});}
		return ipcVideoController.reminderCode;
	}

	/**
	 * Returns the id it stored, which may be null if the response had none; a later stopStream
	 * then does nothing.
	 */
	public static String setRequestId(IPCVideoController ipcVideoController, String requestId) {
            IpChange topIP = $ipChange;
            if(topIP!=null){return (String)topIP.ipc$dispatch("486ba945",new Object[]{ipcVideoController,requestId});}
		ipcVideoController.requestId = requestId;
		return requestId;
	}

	/**
	 * Forwards to matchesKnownCode on the given controller, so a null code gives false.
	 */
	public static boolean isKnownErrorCode(IPCVideoController ipcVideoController, String errorCode) {
            IpChange topIP = $ipChange;
            if(topIP!=null){return (boolean)topIP.ipc$dispatch("b3cbf740",new Object[]{ipcVideoController,errorCode});}
		return ipcVideoController.matchesKnownCode(errorCode);
	}
}
