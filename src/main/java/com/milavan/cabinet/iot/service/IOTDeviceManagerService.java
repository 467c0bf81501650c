/*
 * Acts as the client side of a bound remote host service: it binds by explicit component name,
 * keeps the resulting proxy in mHost, and forwards device registration, MQTT listener,
 * push-observer, message and connection-status calls to it. While mHost is null, most forwarding
 * methods repost themselves on mHandler after mReconnectDelay instead of failing; otherwise the
 * remote call runs as a task on mSerialExecutor, which checks mHost again. Push observers are also
 * saved in MqttPersistentManager, and after a disconnect followed by a reconnect, handleConnection
 * replays them so the host gets each saved subscription again.
 */
package com.milavan.cabinet.iot.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.milavan.android.cabinet.daemonlib.IAppMonitorInterface;
import com.milavan.android.cabinet.daemonlib.MQTTCallback;
import com.milavan.android.cabinet.daemonlib.MQTTConnectCallback;
import com.milavan.android.cabinet.daemonlib.MQTTConnectListener;
import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;
import com.milavan.android.cabinet.daemonlib.bean.MQTTPushObserver;
import com.milavan.cabinet.iot.ServiceRPCManager;
import com.milavan.cabinet.iot.common.ResponseUtils;
import com.milavan.cabinet.iot.common.handler.Run;
import com.milavan.cabinet.iot.common.handler.runable.Action;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.CommonUtils;
import com.milavan.cabinet.iot.push.MqttPersistentManager;
import com.milavan.cabinet.iot.push.entity.PushObserverModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class IOTDeviceManagerService extends BaseService implements IDeviceManagerService {

	private static final String TAG = "IOTDeviceManagerService";
	/**
	 * Proxy to the host. It is null before the first connection, after a disconnect and after a
	 * failed setup. It is volatile because executor tasks write it and caller threads read it.
	 */
	private volatile IAppMonitorInterface mHost;
	private Object lock = new Object();
	/**
	 * Stops bind attempts from overlapping. bindHostService sets it, and it is cleared on connect,
	 * on disconnect or on timeout.
	 */
	private AtomicBoolean isBinding = new AtomicBoolean();
	/**
	 * Set on disconnect and consumed by handleConnection, so saved push observers are
	 * re-registered only on a reconnection, never on the first connection.
	 */
	private AtomicBoolean serverReconnected = new AtomicBoolean();

	public IOTDeviceManagerService(String serverPackageName) {
		this.serverPackageName = serverPackageName;
	}

	@Override
	public void bindService(Context context) {
		mContext = context;
		bindHostService();
	}

	private void bindHostService() {
		IOTLogUtils.i(TAG, "start bindHostService");
		// A call made while a bind is still pending returns here, so each attempt has one
		// connection object and one timer.
		if (!isBinding.compareAndSet(false, true)) {
			return;
		}
		final ServiceConnection conn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, final IBinder service) {
				IOTLogUtils.i(TAG, "服务" + name.flattenToShortString() + "连接完成");
				// Clearing the flag and stopping the timer here keeps the timeout runnable from
				// reporting a disconnection for a bind that has already succeeded.
				isBinding.set(false);
				stopBindServiceTimer();
				mSerialExecutor.submit(new Runnable() {
					@Override
					public void run() {
						try {
							synchronized (lock) {
								mHost = IAppMonitorInterface.Stub.asInterface(service);
							}
							IOTLogUtils.i(TAG, "获取服务 mHost==" + String.valueOf(mHost));
							// Runs only after mHost is assigned, so the replay of saved observers
							// in the override sees a live host.
							handleConnection("iotDeviceManager");
						} catch (Exception e) {
							e.printStackTrace();
							IOTLogUtils.e(TAG, "主机服务初始化异常: e=" + e);
							mHost = null;
						}
					}
				});
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				IOTLogUtils.e(TAG, "服务" + name.flattenToShortString() + "连接断开");
				isBinding.set(false);
				// Marks the next successful connection as a reconnection.
				serverReconnected.set(true);
				stopBindServiceTimer();
				mSerialExecutor.submit(new Runnable() {
					@Override
					public void run() {
						mHost = null;
						handleDisconnection("iotDeviceManager");
					}
				});
			}
		};
		mSerialExecutor.submit(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				IOTLogUtils.d("packageName: " + serverPackageName);
				intent.setPackage(serverPackageName);
				// The class name is the package plus a fixed suffix: for package a.b the target is
				// a.b.service.AppMonitorService.
				intent.setComponent(new ComponentName(serverPackageName,
						serverPackageName + ".service.AppMonitorService"));
				bindService(mContext, intent, conn);
				IOTLogUtils.i("开始绑定服务");
			}
		});
		// Armed after the bind task is queued. If neither callback stops it first, the runnable
		// clears isBinding and reports a disconnection.
		startBindServiceTimer(new Runnable() {
			@Override
			public void run() {
				IOTLogUtils.e(TAG, "服务绑定超时 mHost==" + String.valueOf(mHost));
				isBinding.set(false);
				mSerialExecutor.submit(new Runnable() {
					@Override
					public void run() {
						handleDisconnection("iotDeviceManager");
					}
				});
			}
		});
	}

	@Override
	protected void attemptReconnect() {
		bindHostService();
	}

	@Override
	public void getMonitorApp(final ServiceRPCManager.Callback callback) {

		// With no host the request is reposted after mReconnectDelay, so the callback fires only
		// once a host exists.
		if (mHost == null) {
			IOTLogUtils.e(TAG, "远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", host is null");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getMonitorApp(callback);
				}
			}, mReconnectDelay);
		} else {
			// Starting from an empty list means a RemoteException still hands the callback this
			// empty list.
			List<AppServiceInfo> appServiceInfoList = new ArrayList<>();
			try {
				appServiceInfoList = mHost.getMonitorApp();
			} catch (RemoteException e) {
				IOTLogUtils.e(TAG, "远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ",e=" + e);
				e.printStackTrace();
			}
			final List<AppServiceInfo> finalAppServiceInfoList = appServiceInfoList;
			Run.onUiSync(new Action() {
				@Override
				public void call() {
					callback.onSuccess(finalAppServiceInfoList);
				}
			});
		}
	}

	@Override
	public void registerDeviceInfo(final String produceCode, final long thingId, final String mqttChannel, final List<AppServiceInfo> appServiceInfo) {
		if (mHost == null) {
			IOTLogUtils.e(TAG, "远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", host is null");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					registerDeviceInfo(produceCode, thingId, mqttChannel, appServiceInfo);
				}
			}, mReconnectDelay);
		} else {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {

					try {
						// Reads mHost once into a local so a disconnect between the check and the
						// call cannot change it. A null value restarts the public method, which
						// schedules a delayed retry.
						IAppMonitorInterface host = mHost;
						if (host == null) {
							registerDeviceInfo(produceCode, thingId, mqttChannel, appServiceInfo);
							return;
						}
						host.registerDeviceInfo(produceCode, thingId, mqttChannel, appServiceInfo);
					} catch (RemoteException e) {
						e.printStackTrace();
						IOTLogUtils.e(TAG, "远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ",e=" + e);
					}
				}
			};
			mSerialExecutor.submit(runnable);
		}
	}

	@Override
	public void addMQTTConnectListener(final MQTTConnectListener listener) {
		// A null listener is logged and dropped before any retry is scheduled.
		if (listener == null) {
			IOTLogUtils.e(getMethodName(Thread.currentThread().getStackTrace()) + ", listener cannot be null");
			return;
		}
		if (mHost == null) {
			IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", host is null");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					addMQTTConnectListener(listener);
				}
			}, mReconnectDelay);
		} else {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						if (mHost == null) {
							addMQTTConnectListener(listener);
							return;
						}
						// The listener is wrapped in a Binder stub so the host can call it from
						// across processes.
						mHost.addMQTTConnectedListener(wrapCallback(listener));
					} catch (RemoteException e) {
						e.printStackTrace();
						IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ",e=" + e);
					}
				}
			};
			mSerialExecutor.submit(runnable);
		}
	}


	@Override
	public void addPushObserver(final String action, final MQTTPushObserver observer) {
		if (mHost == null) {
			IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", host is null");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					addPushObserver(action, observer);
				}
			}, mReconnectDelay);
		} else {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						if (mHost == null) {
							addPushObserver(action, observer);
							return;
						}
						// The observer is saved only after the remote add returns. A
						// RemoteException skips the save, so a failed registration is not replayed
						// on reconnect.
						mHost.addPushObserver(action, observer);
						//保存观察者，服务端重连时重新注册
						MqttPersistentManager.getInstance().addMqttObserver(action, observer);
					} catch (RemoteException e) {
						e.printStackTrace();
						IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ",e=" + e);
					}
				}
			};
			mSerialExecutor.submit(runnable);
		}
	}

	@Override
	public void removePushObserver(final String action) {
		// The second runnable is the delayed retry used when there is no host. The first runs on
		// the executor and checks mHost again.
		handlePRCMethod(new Runnable() {
			@Override
			public void run() {
				try {
					if (mHost == null) {
						removePushObserver(action);
						return;
					}
					// The observer is dropped from the saved list only after the host accepts the
					// removal.
					mHost.removePushObserver(action);
					//从保存的观察者中移除
					MqttPersistentManager.getInstance().removeMqttObserver(action);
				} catch (RemoteException e) {
					e.printStackTrace();
					IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ",e=" + e);
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				removePushObserver(action);
			}
		});
	}

	@Override
	public void sendMessage(final String message, final MQTTCallback callback) {
		if (mHost == null) {
			IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", host is null");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendMessage(message, callback);
				}
			}, mReconnectDelay);
		} else {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						if (mHost == null) {
							sendMessage(message, callback);
							return;
						}
						mHost.sendMessage(message, callback);
					} catch (RemoteException e) {
						e.printStackTrace();
						IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ",e=" + e);
					}
				}
			};
			mSerialExecutor.submit(runnable);
		}
	}

	@Override
	public boolean isMQTTConnected() {

		// Unlike the other calls, this one returns false at once when there is no host and does
		// not retry.
		if (mHost == null) {
			IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", host is null");
			return false;
		} else {
			Callable<Boolean> call = new Callable<Boolean>() {
				@Override
				public Boolean call() {
					try {
						return mHost != null && mHost.isConnected();
					} catch (RemoteException e) {
						IOTLogUtils
								.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", e=" + e);
						return false;
					}
				}
			};

			// Submitted to mSerialExecutor like the other remote calls. The result is read from
			// the Future through ResponseUtils.getResponseBy.
			Future future = mSerialExecutor.submit(call);
			Boolean result = (Boolean) ResponseUtils.getResponseBy(future, Boolean.class);
			return (boolean) result;
		}
	}

	private void retry(Runnable runnable) {
		if (mHost == null) {
			IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", host is null");
			mHandler.postDelayed(runnable, mReconnectDelay);
		}
	}

	/**
	 * Passes host connection events to the local listener; onDisconnected maps to onDisConnected.
	 */
	private MQTTConnectCallback wrapCallback(final MQTTConnectListener listener) {
		return new MQTTConnectCallback.Stub() {
			@Override
			public void onConnected(String deviceId) throws RemoteException {
				listener.onConnected(deviceId);
			}

			@Override
			public void onDisconnected(String deviceId) throws RemoteException {
				listener.onDisConnected(deviceId);
			}
		};
	}

	@Override
	protected void handleConnection(String caller) {
		super.handleConnection(caller);
		//监测到服务端重连，重新注册持久化订阅者
		if (serverReconnected.compareAndSet(true, false)) {
			registerPersistentMqttObserver();
		}
	}

	/**
	 * Shared null-check form: with no host it posts retryTask after mReconnectDelay, otherwise it
	 * submits task to mSerialExecutor.
	 */
	private void handlePRCMethod(Runnable task, final Runnable retryTask) {
		if (mHost == null) {
			IOTLogUtils.e("远程服务调用异常: " + getMethodName(Thread.currentThread().getStackTrace()) + ", host is null");
			mHandler.postDelayed(retryTask, mReconnectDelay);
		} else {
			mSerialExecutor.submit(task);
		}
	}

	@Override
	protected String getMethodName(StackTraceElement[] stackTrace) {
		// Returns the name at index 2 of the given trace, or an empty string for fewer than three
		// frames. It is used only in log text.
		if (stackTrace != null && stackTrace.length >= 3) {
			return stackTrace[2].getMethodName();
		} else {
			return "";
		}
	}

	private void detectRPCService() {

	}

	private void registerPersistentMqttObserver() {
		List<PushObserverModel> list = MqttPersistentManager.getInstance().getObserverList();
		IOTLogUtils.i(TAG, "list size:" + list.size());
		// Each saved pair goes back through addPushObserver, so it follows the usual null-check
		// and retry path.
		if (CommonUtils.isEmpty(list)) {
			return;
		}
		for (PushObserverModel model : list) {
			MQTTPushObserver observer = model.observer;
			String action = model.action;
			addPushObserver(action, observer);
		}
	}

}
