/*
 * Runs a camera barcode scanner and routes each decoded text by mode flags read from the launching
 * intent. In commodity or express mode the raw text goes back to the caller as the "id" extra, and
 * in invitation mode the part after a fixed URL prefix does. Otherwise group-coupon and coupon
 * URLs are parsed into couponParam and sent to a lookup whose listener chooses between a failure
 * screen, direct validation and the count-entry screen. Camera setup follows the surface
 * lifecycle: onResume builds a new CameraManager, and initCamera2 opens it at once or when
 * surfaceCreated fires. Any other http URL is opened with ACTION_VIEW.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CouponValidCodeModel;
import com.ixvonor.cmssellers.model.SweepCodeToValidModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.CouponValidCodeController;
import com.ixvonor.cmssellers.network.controller.coupon.SweepCodeToValidController;
import com.ixvonor.cmssellers.param.CouponValidCodeParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import retrofit.RetrofitError;

public class CaptureActivity extends BaseActionBarActivity implements
		SurfaceHolder.Callback {

	/**
	 * Bound by the generated injector during ButterKnife.inject in onCreate, so they are null
	 * before that call.
	 */
	ViewfinderView viewfinderView;
	SurfaceView previewView;
	ImageView maskImage;

	private CameraManager cameraManager;
	private CaptureActivityHandler captureHandler;

	private InactivityTimer inactivityTimer;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera
	 * directly when the surface survived a pause, and onPause uses it to decide whether the
	 * pending callback must be removed.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on each resume and passed unchanged to CaptureActivityHandler, together with
	 * characterSet.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Holds a result that arrived while no capture handler existed, so sendDecodeResult can post
	 * it once one does.
	 */
	private Result lastResult;
	private boolean shouldInit = true;
	/**
	 * 商品编码扫描
	 */
	private boolean scanCommodityCode = false;

	/**
	 * 扫描邀请码
	 */
	private boolean scanInvitationCode = false;

	/**
	 * 扫描快递单号，返回扫描结果
	 */
	private boolean scanExpressNumber;

	/**
	 * 查询信息接口
	 */
	private SweepCodeToValidController sweepCodeController;

	/**
	 * Info from the most recent successful lookup; couponValidCodeListener copies its codeType
	 * into the validation result.
	 */
	private SweepCodeToValidModel.SweepCodeToValidData sweepCodeData;

	/**
	 * 卡券验证接口
	 */
	private CouponValidCodeController couponValidCodeController;

	/**
	 * 卡券信息
	 */
	private CouponValidCodeParam couponParam = new CouponValidCodeParam();
	/**
	 * Receives the lookup started by querySweepCode. A null response only shows a toast, and every
	 * other failure opens CouponVerifyFailActivity with its message in the "data" extra.
	 */
	private UiDisplayListener<SweepCodeToValidModel> sweepCodeListener = new UiDisplayListener<SweepCodeToValidModel>() {
		@Override
		public void onDataLoaded(SweepCodeToValidModel object) {
			handleSweepCodeResult(object);
		}

		public void handleSweepCodeResult(SweepCodeToValidModel response) {
			if (response != null) {
				if (response.success) {
					if (response.info != null) {
						sweepCodeData = response.info;
						// 判断未验证的卡券数量是否为0
						if (response.info.unUsedNum == 0) {
							String tips = getString(R.string.tips_coupon_has_used);
							Intent intent = new Intent(CaptureActivity.this,
									CouponVerifyFailActivity.class);
							intent.putExtra("data",
									tips);
							startActivity(intent);
							return;
						}
						/*
						 * 判断扫描的code是否因为限制了验证次数的，只判断有无还有未验证的卡券。如果不为0 判断次数与未验证卡券的数量，
						 * 如果相等并且等于一 代表可以直接验证卡券，其他情况进入输入卡券验证次数页面
						 */
						else if (response.info.codeNum == 1
								&& response.info.unUsedNum == 1) {
							queryCouponValidCode();
						}

						/*
						 * 除去上面验证失败或直接验证，其他情况都进入输入验证次数的页面
						 */
						else {
							// Reached for any other pair, e.g. codeNum 2 with unUsedNum 3, or
							// codeNum 1 with unUsedNum 4; the count-entry screen then receives
							// couponParam.
							openVerifyCodeActivity();
						}
					} else {

						String tips = getString(R.string.get_coupon_code_info_fail);
						// A non-empty server message replaces the default text.
						if (StringHelper.isNotEmpty(response.message)) {
							tips = response.message;
						}
						Intent intent = new Intent(CaptureActivity.this,
								CouponVerifyFailActivity.class);
						intent.putExtra("data",
								tips);
						startActivity(intent);
					}
				} else {
					String string = getString(R.string.get_coupon_code_info_fail);
					// For an unsuccessful response the errorNo field of info, not message, is
					// shown when present.
					if (response.info != null && StringHelper.isNotEmpty(response.info.errorNo)) {
						string = response.info.errorNo;
					}
					Intent intent = new Intent(CaptureActivity.this,
							CouponVerifyFailActivity.class);
					intent.putExtra("data",
							string);
					startActivity(intent);
				}
			} else {
				String tips = getString(R.string.get_coupon_code_info_fail);
				ToastHelper.showToastText(CaptureActivity.this, tips);
			}
		}

		@Override
		public void onError(boolean isNetError, RetrofitError error) {
			String text = getString(R.string.coupon_network_not_available);
			if (!isNetError) {
				text = getString(R.string.coupon_network_not_available);
			}
			ToastHelper.showToastText(CaptureActivity.this, text);
		}
	};

	/**
	 * 卡券验证码监听
	 */
	private UiDisplayListener<CouponValidCodeModel> couponValidCodeListener = new UiDisplayListener<CouponValidCodeModel>() {
		@Override
		public void onDataLoaded(CouponValidCodeModel object) {
			onCouponValidCodeResult(object);
		}

		// Success with info opens CouponVerifySuccessActivity with that info as "data". Success
		// without info and failure both open CouponVerifyFailActivity, preferring a non-empty
		// server message over the default text.
		public void onCouponValidCodeResult(CouponValidCodeModel response) {
			if (response != null) {
				if (response.success) {
					if (response.info != null) {

						Intent intent = new Intent(CaptureActivity.this,
								CouponVerifySuccessActivity.class);
						// 有查询结果时沿用其codeType，否则使用"02"
						if (sweepCodeData != null) {
							response.info.codeType = sweepCodeData.codeType;
						}else{
							response.info.codeType = "02";
						}
						intent.putExtra("data",
								response.info);
						startActivity(intent);
					} else {
						String tips = getString(R.string.tips_coupon_verify_fail);
						if (StringHelper.isNotEmpty(response.message)) {
							tips = response.message;
						}

						Intent intent = new Intent(CaptureActivity.this,
								CouponVerifyFailActivity.class);
						intent.putExtra("data",
								tips);
						startActivity(intent);
					}
				} else {
					String tips = getString(R.string.tips_coupon_verify_fail);
					if (StringHelper.isNotEmpty(response.message)) {
						tips = response.message;
					}

					Intent intent = new Intent(CaptureActivity.this,
							CouponVerifyFailActivity.class);
					intent.putExtra("data", tips);
					startActivity(intent);
				}
			} else {
				String tips = getString(R.string.tips_coupon_verify_fail);
				ToastHelper.showToastText(CaptureActivity.this, tips);
			}
		}

		@Override
		public void onError(boolean isNetError, RetrofitError error) {
			// A network error shows the connectivity message; any other error shows the generic
			// load-failure text.
			String text = getString(R.string.network_not_available);
			if (!isNetError) {
				text = getString(R.string.tip_get_data_fail);
			}
			ToastHelper.showToastText(CaptureActivity.this, text);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		// Must run before setupMaskImage, which dereferences maskImage bound here.
		ButterKnife.inject(this);

		setupMaskImage();

		// Created once here and driven by onResume, onPause, handleDecode and onDestroy. The three
		// mode flags read below all default to false, which selects coupon handling in
		// handleScanContent.
		inactivityTimer = new InactivityTimer(this);
		// 是否扫描商品
		scanCommodityCode = getIntent().getBooleanExtra(
				"isScanCommodityCode", false);
		// 是否扫描邀请码
		scanInvitationCode = getIntent().getBooleanExtra(
				"isScanInvitationCode", false);
		// 是否扫描邮寄发货快递单号
		scanExpressNumber = getIntent().getBooleanExtra(
				"isScanExpressNumber", false);
	}

	private void setupMaskImage() {
		maskImage.setImageResource(R.drawable.ic_bar_code_mask);
		ViewGroup.LayoutParams lp = maskImage.getLayoutParams();
		// The mask is a square whose side is half the screen width, e.g. a 1080-pixel-wide screen
		// gives a 540 by 540 mask.
		lp.height = lp.width = Utils.getScreenWidth(this) / 2;
		maskImage.setLayoutParams(lp);
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh CameraManager per resume, because onPause closes the driver; the viewfinder is
		// pointed at the new instance before any camera opens.
		cameraManager = new CameraManager(getApplication());

		viewfinderView.setCameraManager(cameraManager);

		// Cleared so that initCamera2 builds a new CaptureActivityHandler for this camera session.
		captureHandler = null;

		inactivityTimer.onResume();

		decodeFormats = null;
		characterSet = null;

		SurfaceHolder surfaceHolder = previewView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera2(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// The decode handler is stopped before the camera driver is closed, and dropped so the
		// next resume creates another.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		inactivityTimer.onPause();
		cameraManager.closeDriver();
		// Without a surface, the callback added in onResume is still registered, so it is removed
		// here to keep a later surfaceCreated from opening the camera while paused.
		if (!hasSurface) {
			SurfaceHolder surfaceHolder = previewView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Volume keys switch the torch and are consumed, so the volume itself does not change.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			cameraManager.setTorch(false);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			cameraManager.setTorch(true);
			break;
		case KeyEvent.KEYCODE_FOCUS:
		case KeyEvent.KEYCODE_CAMERA:
			// Handle these events so they don't launch the Camera app
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		inactivityTimer.shutdown();

		// Detaches this activity's listeners from any controllers that a scan created.
		if (couponValidCodeController != null) {
			couponValidCodeController.setListener(null);
		}

		if (sweepCodeController != null) {
			sweepCodeController.setListener(null);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged; initCamera2 then throws IllegalStateException for it.
		if (holder == null) {
			LogUtils.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Only the first callback opens the camera; repeats while the surface lives are ignored.
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume waits for a new surfaceCreated.
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Guards against a second open, for example when surfaceCreated arrives after onResume
		// already opened the camera.
		if (cameraManager.isOpen()) {
			LogUtils.d(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				// decodeFormats and characterSet are null here because onResume resets them.
				captureHandler = new CaptureActivityHandler(this, decodeFormats,
						null, characterSet, cameraManager);
			}

			// Flushes any stored result: when a handler exists, a held lastResult is posted as
			// decode_succeeded, and lastResult is null afterwards in every case.
			sendDecodeResult(null, null);
		} catch (IOException ioe) {
			LogUtils.d(TAG, ioe.toString());
		} catch (RuntimeException e) {
			LogUtils.d(TAG, "Unexpected error initializing camera", e);
		}
	}

	private void sendDecodeResult(Bitmap barcode, Result obj) {

		// With no handler, the given result is stored and replaces any earlier one. With a
		// handler, a non-null argument replaces the stored one, which is then posted and cleared.
		if (captureHandler == null) {
			lastResult = obj;
		} else {
			if (obj != null) {
				lastResult = obj;
			}
			if (lastResult != null) {
				Message message = Message.obtain(captureHandler,
						R.id.decode_succeeded, lastResult);
				captureHandler.sendMessage(message);
			}
			lastResult = null;
		}
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param scaleFactor
	 *            amount by which thumbnail was scaled
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Each decode resets the inactivity timer before the text is routed.
		inactivityTimer.onActivity();

		handleScanContent(rawResult.getText());

		LogUtils.d(TAG, "result = " + rawResult.getText());
	}

	private void handleScanContent(String content) {
		LogUtils.d(TAG, "content = " + content);

		if (StringHelper.isNotEmpty(content)) {

			// Commodity and express scans return the raw text unchanged as "id" with RESULT_OK.
			if (scanCommodityCode || scanExpressNumber) {
				Intent data = new Intent();
				data.putExtra("id", content);
				setResult(RESULT_OK, data);
				finish();
				return;
			} else if (scanInvitationCode) {
				String prefix = "http://www.mall.example/invitationCodeInfo/";
				// 扫描邀请码，格式正确则返回邀请码

				int prefixIndex = content.indexOf(prefix);
				// The text after the prefix becomes the invitation id, e.g. the prefix followed by
				// "AB12" yields "AB12". An empty id falls through to the URL handling below.
				if (prefixIndex != -1) {
					String id = content.substring(prefix.length(),
							content.length());

					if (StringHelper.isNotEmpty(id)) {
						Intent data = new Intent();
						data.putExtra("id", id);
						setResult(RESULT_OK, data);
						finish();
						return;
					}
				}
			} else {

				String prefix = "http://www.mall.example/groupcoupon/";
				int prifixIndex = content.indexOf(prefix);
				// A stored role of 2 may not scan coupons: it gets a toast and the screen closes.
				int mUserRole = prefs.getInt("userChooseRole");
				if (prifixIndex != -1) {
					if (mUserRole == 2) {
						ToastHelper.showToastText(this, getString(R.string.tips_buyer_role_not_sweep_coupon));
						finish();
						return;
					}
					try {
						// http://www.mall.example/groupcoupon/qwejifeng
						// http://www.mall.example/groupcoupon/qwejifeng|2
						String codeString = content.substring(
								prefix.length(), content.length());
						// "qwejifeng|2" splits into code "qwejifeng" with codeNum 2; with no bar,
						// or with more than one bar, codeNum is 1. A non-numeric count throws into
						// the catch and then falls through to the URL handling.
						String[] codes = codeString.split("\\|");
						couponParam.code = codes[0];
						if (codes.length == 2) {
							couponParam.codeNum = Integer.parseInt(codes[1]);
						} else {
							couponParam.codeNum = 1;
						}
						querySweepCode();
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Plain coupon URLs always carry a count of 1.
					prefix = "http://www.mall.example/coupon/";
					prifixIndex = content.indexOf(prefix);
					if (prifixIndex != -1) {
						if (mUserRole == 2) {
							ToastHelper.showToastText(this, getString(R.string.tips_buyer_role_not_sweep_coupon));
							finish();
							return;
						}
						try {
							// http://www.mall.example/coupon/qwejifeng
							String code = content.substring(
									prefix.length(), content.length());
							couponParam.code = code;
							couponParam.codeNum = 1;
							querySweepCode();
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Reached by empty text, by unmatched invitation or coupon text and by failed coupon
		// parsing. In commodity mode this branch always ends in the toast.
		if (StringHelper.isHttpUrl(content) && !scanCommodityCode) {
			// WEbView或者浏览器解析
			Intent it = new Intent();
			it.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(content);
			it.setData(uri);
			startActivity(it);
			finish();
		} else {
			// 处理非法字符，提示信息
			ToastHelper.showShortToast(this, getString(R.string.qr_code_tips));
		}

	}

	/**
	 * 获取卡券信息
	 */
	private void querySweepCode() {
		// An empty code gets a toast instead of a request.
		if (StringHelper.isEmpty(couponParam.code)) {
			ToastHelper.showBriefToastRes(this, R.string.coupon_code_empty);
			return;
		}
		// The controller is created once and reused; its result comes back through
		// sweepCodeListener.
		if (sweepCodeController == null) {
			sweepCodeController = new SweepCodeToValidController(
					sweepCodeListener);
		}
		sweepCodeController.setValidCodeParam(couponParam);
	}

	/**
	 * 打开输入卡券次数的页面
	 */
	private void openVerifyCodeActivity() {
		if (StringHelper.isEmpty(couponParam.code)) {
			ToastHelper.showBriefToastRes(this, R.string.coupon_code_empty);
			return;
		}

		Intent intent = new Intent(CaptureActivity.this,
				CouponVerifyCodeActivity.class);
		// Hands the scanned code and count to the count-entry screen in the "data" extra.
		intent.putExtra("data", couponParam);
		startActivity(intent);
	}

	/**
	 * 提交卡券验证码
	 */
	private void queryCouponValidCode() {
		// A count of zero or less is refused with a toast. The scan paths set at least 1 unless
		// the bar suffix parses to 0 or a negative number.
		if (couponParam.codeNum <= 0) {
			String text = getString(R.string.tips_verify_code_count_error);
			ToastHelper.showToastText(this, text);
			return;
		}

		if (couponValidCodeController == null) {
			couponValidCodeController = new CouponValidCodeController(
					couponValidCodeListener);
		}
		// The result arrives in couponValidCodeListener.
		couponValidCodeController.validateCouponCode(couponParam);
	}
}
