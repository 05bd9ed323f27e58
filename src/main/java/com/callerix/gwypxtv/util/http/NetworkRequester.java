package com.callerix.gwypxtv.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.BaseBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.DeviceInfo;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.Logger;
import com.callerix.gwypxtv.util.http.NetResults.ErrorResult;
import com.callerix.gwypxtv.util.http.NetResults.Result;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求引擎
 *
 */
public class NetworkRequester {

	/**
	 * Lazily created shared instance; getInstance creates it on first use under the class lock.
	 */
	private static NetworkRequester instance = null;
	/**
	 * In-flight results, keyed by the caller's LifecycleController. A result is delivered only if
	 * it can still be removed from here, so each request reaches its caller at most once, and
	 * cancelCallbacks makes later responses be ignored. Access goes only through the synchronized
	 * static methods below.
	 */
	private static Map<Object, List<Result>> pendingCallbacks = new HashMap<Object, List<Result>>();

	private final HttpManager httpManager;
	private Gson gson;

	private NetworkRequester() {
		httpManager = x.http();
		gson=GsonHolder.getGson();
	}

	public static NetworkRequester getInstance() {
		if (instance == null) {
			synchronized (NetworkRequester.class) {
				if (instance == null) {
					instance = new NetworkRequester();
				}
			}
		}

		return instance;
	}

	public HttpManager getHttpManager() {
		return httpManager;
	}

	public void post(int requestCode, RequestParams params, LifecycleController callback) {
		doRequest(HttpMethod.POST, requestCode, params, callback, true);
	}

	public void get(int requestCode, RequestParams params, LifecycleController callback) {
		doRequest(HttpMethod.GET, requestCode, params, callback, true);
	}

	/**
	 * Sends without doRequest's null check, connectivity check and loading guard, and passes the
	 * raw body to onResult without checking the JSON status. Its result never gets a cancelable,
	 * so cancelCallbacks drops it but cannot abort it.
	 */
	public void request(HttpMethod method, final int requestCode,
			final RequestParams params, final LifecycleController callback) {
		final ErrorResult errorResult = new ErrorResult(requestCode,
				MyApplication.getAppString(R.string.network_code_error_net_fail),
				2);

		//加入缓存
		addCallback(callback, errorResult);
		params.setMethod(method);
		params.toString();
		Logger.log(callback, requestCode, "请求URL：" + buildUrl(params));
		httpManager.request(method, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				errorResult.resultMessage = MyApplication.getAppString(R.string.network_code_ok_data);
				errorResult.data = result;
				deliverSuccess(callback, errorResult, params);
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (ex instanceof HttpException) {

					HttpException httpException = (HttpException) ex;
					int code = httpException.getCode();
					String message = httpException.getMessage();
					String result = httpException.getResult();
					errorResult.resultMessage = message;
					errorResult.errorCode = code;
					errorResult.data = result;
					deliverError(callback, errorResult, params);
				} else {
					deliverError(callback, errorResult, params);
				}
			}
			@Override
			public void onFinished() {
			}

			@Override
			public void onCancelled(CancelledException ex) {
			}
		});
	}

	private void doRequest(HttpMethod method, final int requestCode,
			final RequestParams params, final LifecycleController callback, final boolean async) {

		if (params ==null) {
			return;
		}

		// Registered before the connectivity check because deliverError needs the entry to be
		// present; otherwise the no-network error below would not be delivered.
		final ErrorResult errorResult = new ErrorResult(requestCode,
				MyApplication.getAppString(R.string.network_code_error_net_fail),
				2);

		// 加入缓存
		addCallback(callback, errorResult);

		params.setMethod(method);
		params.toString();
		Logger.log(callback, requestCode, "请求URL：" + buildUrl(params));


		// 请求网络
		if (isNetworkAvailable()) {
			// A request made while the caller is loading is dropped with no callback, and its
			// result stays in pendingCallbacks until cancelCallbacks runs for that caller.
			if (callback.isClosing()) {
				return;
			}
			// showLoading runs only on the main thread. hideLoading is called by deliverSuccess or
			// deliverError and again by onFinished, so it can run twice per request.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				callback.showLoading();
			}
			// Stored so cancelCallbacks can abort this request.
			errorResult.cancelable = httpManager.request(method, params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					handleResponse(async, errorResult, callback, params, result);
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Logger.log(callback, requestCode, "请求URLll：" + buildUrl(params));
					if (ex instanceof HttpException) {

						HttpException httpException = (HttpException) ex;
						int code = httpException.getCode();
						String message = httpException.getMessage();
						String result = httpException.getResult();
						errorResult.resultMessage = message;
						errorResult.errorCode = code;
						errorResult.data = result;
						deliverError(callback, errorResult, params);
					} else {
						// A failed TLS handshake is reported as a prompt to check the system
						// clock, because certificate validity is checked against it. Other
						// non-HTTP errors keep the generic network-failure message.
						if (ex.toString().contains("SSLHandshakeException")) {
							errorResult.resultMessage = "请校验系统时间";
						}
						deliverError(callback, errorResult, params);
					}

				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onFinished() {
					callback.hideLoading();
				}
			});
		} else {
			errorResult.resultMessage = MyApplication.getAppString(R.string.hint_no_net);
			// Error codes set in this class: 1 no network, 3 server status other than 1, 4 body
			// not JSON. HTTP failures carry the HTTP status code.
			errorResult.errorCode = 1;
			deliverError(callback, errorResult, params);
		}
	}
	/**
	 * A JSON body counts as success only when its status is 1. The server message becomes
	 * resultMessage in both cases.
	 */
	void handleResponse(boolean async, ErrorResult errorResult, LifecycleController callback, RequestParams params, String response) {
		if (AppConfig.isValidJson(response)) {
			String login_url = "https://api.example/device/login.do";
			String url =params.getUri();
			// A JSON response from the device login address is also sent to exception_push without
			// waiting. That report's outcome is ignored, and normal handling continues.
			if (url.equals(login_url)) {
				RequestParams requestParams = RequestParamsFactory.defaultParams();
				requestParams.setUri(AppConfig.getInstance().exception_push);
				requestParams.addParameter("exception", response);
				requestParams.addParameter("user_id", 1);
				requestParams.addParameter("device", MyApplication.getPlatformType());
				requestParams.addParameter("phone_model", DeviceInfo.getModel());
				requestParams.addParameter("device_version", DeviceInfo.getSystemVersion());
				requestParams.addParameter("software_version", "1.0.0");
				requestParams.addParameter("device_brand", DeviceInfo.getBrand());
				x.http().get(requestParams, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
				});
			}
			BaseBean bean = GsonHolder.getGson().fromJson(response, BaseBean.class);
			errorResult.data = response;
			errorResult.resultMessage = bean.message;
			if (bean.status == 1) {
				deliverSuccess(callback, errorResult, params);
			} else {
				errorResult.errorCode = 3;
				deliverError(callback, errorResult, params);
			}
		} else {
			errorResult.resultMessage = MyApplication.getAppString(R.string.network_code_error_net_fail);
			errorResult.errorCode = 4;
			deliverError(callback, errorResult, params);
		}
	}
	/**
	 * 构造请求url
	 */
	String buildUrl(RequestParams params) {
		String url = params.getUri();

		List<KeyValue> queryStringParams = params.getQueryStringParams();
		List<KeyValue> bodyParams = params.getBodyParams();
		bodyParams.addAll(queryStringParams);
		String queryString = "";

		if (url != null && !TextUtils.isEmpty(url)) {
			try {
				URI uri = new URI(url);
				String query = uri.getRawQuery();
				if (query == null) {
					query = "";
				}
				queryString = query;
				// The query goes on in queryString, so it is cut from url to be written once.
				if (!query.isEmpty()) {
					url = url.substring(0, url.indexOf('?') + 1);
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}

		for (int i = 0; i < bodyParams.size(); i++) {
			KeyValue keyValue = bodyParams.get(i);
			String key = keyValue.key;
			Object value = keyValue.value;
			String param = key + "=" + value;
			if (i == 0) {
				if (TextUtils.isEmpty(queryString)) {
					queryString += "?" + param;
				} else if (queryString.endsWith("&")) {
					queryString += param;
				} else {
					queryString += "&" + param;
				}
			} else {
				queryString += param;
			}

			if (i != bodyParams.size() - 1) {
				queryString += "&";
			}

		}
		url += queryString;
		// Strips newlines so a value that contains them stays on one log line.
		url = url.replaceAll("\n", "");
		return url;
	}

	/**
	 * 回调是否已与外部解绑
	 **/
	boolean isCallbackDetached(LifecycleController callback,
							   Result result) {
		// Also removes the result. True means it was already delivered, or its caller's entries
		// were cancelled.
		return !removeCallback(callback, result);
	}

	/**
	 * 网络请求-回调
	 */
	void deliverSuccess(LifecycleController callback, Result result, RequestParams params) {
		// The removal inside this check is what limits delivery to once.
		if (isCallbackDetached(callback, result)) {
			return;
		}
		callback.onResult(result);
		callback.hideLoading();
	}

	void deliverError(LifecycleController callback, ErrorResult result, RequestParams params) {
		if (isCallbackDetached(callback, result)) {
			return;
		}

		Logger.log("ERROR",callback, "请求CODE：" + result.requestCode,
				"请求URL：" + buildUrl(params), "错误CODE："
						+ result.errorCode + "，错误Message："
						+ result.resultMessage, "返回结果：",
				result.data);
		// 网络请求-回调
		callback.onError(result);
		callback.hideLoading();
	}

	/**
	 * 缓存回调
	 */
	public static synchronized void addCallback(Object key, Result value) {
		// 查询缓存 是否存在
		List<Result> results = pendingCallbacks.get(key);
		// Duplicates are allowed. An emptied list stays mapped until cancelCallbacks removes the
		// key.
		if (results == null) {
			results = new ArrayList<Result>();
			pendingCallbacks.put(key, results);
		}

		// 添加缓存
		results.add(value);
	}

	public static synchronized boolean removeCallback(Object key, Result value) {

		List<Result> results = pendingCallbacks.get(key);
		if (results == null) {
			return false;
		}
		// 移除缓存
		return results.remove(value);
	}

	public static synchronized void cancelCallbacks(Object key) {
		List<Result> results = pendingCallbacks.get(key);
		if (results == null) {
			return;
		}

		// Results whose request never started, or that came from request(), have no cancelable and
		// are only dropped.
		for (Result result : results) {
			if (result.cancelable != null)
				result.cancelable.cancel();
		}

		// Removing the key turns every later delivery for this caller into a no-op.
		pendingCallbacks.remove(key);
	}

	/**
	 * True for every type other than 0, including an active network that is not yet connected.
	 */
	public static boolean isNetworkAvailable() {

		return getNetworkType() != 0;
	}

	/**
	 * 返回 0 表示无网络，3 表示已连接，1/2 表示 WIFI/移动网络未连接
	 */
	public static int getNetworkType() {

		// Returns 3 whenever the active network is connected, whatever its type. Returns 1 for
		// unconnected Wi-Fi and 2 for unconnected mobile. Returns 0 when there is no active
		// network, or for an unconnected network of another type.
		Context context = MyApplication.getAppContext();
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return 0;
		}

		int type = networkInfo.getType();
		boolean connected = networkInfo.isConnected();
		int networkType = 2;
		if (connected) {
			networkType = 3;
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			networkType = 1;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			int subtype = networkInfo.getSubtype();
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if ((subtype != TelephonyManager.NETWORK_TYPE_LTE || telephonyManager.isNetworkRoaming())
					&& subtype != TelephonyManager.NETWORK_TYPE_UMTS && subtype != TelephonyManager.NETWORK_TYPE_HSDPA
					&& (subtype != TelephonyManager.NETWORK_TYPE_EVDO_0 || telephonyManager.isNetworkRoaming())
					&& subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_EDGE
					&& subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
				telephonyManager.isNetworkRoaming();
			}
		} else {
			networkType = 0;
		}

		return networkType;
	}

}
