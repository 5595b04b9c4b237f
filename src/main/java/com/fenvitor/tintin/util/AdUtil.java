/*
 * Shows banner and interstitial ads through Cauly, Mobon and AppLovin views, trying one network
 * and falling back to another through the private ResultCallback. BANNER tries Cauly first and
 * calls Mobon when Cauly reports failure. INTERSTITIAL tries Mobon first and falls back to Cauly.
 * The Cauly banner ties its resume, pause and destroy to an AdLifecycleHost once an ad arrives.
 * rectBannerView and interstitialDialog hold the most recently created Mobon banner and dialog.
 */
package com.fenvitor.tintin.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fenvitor.tintin.R;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;

import adcallback.AdListener;
import adcallback.BannerAdListener;
import adsdk.AdEvent;
import adsdk.AdType;
import adsdk.InterstitialAdDialog;
import adsdk.RectBannerView;
import base.AdLifecycleHost;

public class AdUtil {
	private boolean isAdMobIntersToggle = true;
	private RectBannerView rectBannerView;

	/**
	 * These keys are read from resources when the class is loaded. AppUtils.appContext must
	 * therefore be set before AdUtil is first used, or class initialisation fails.
	 */
	private static final String AD_CAULY_KEY = AppUtils.appContext.getString(R.string.cauly_key);
	private static final String NAS_ITEM_ID = AppUtils.appContext.getString(R.string.appmobnas_item_id);
	public InterstitialAdDialog interstitialDialog;

	public AdUtil(boolean hasInterstitial) {
	}

	public AdUtil(boolean hasInterstitial, boolean isFirst) {
	}

	/**
	 * Cauly puts its view into the container before knowing whether it loads. If Cauly fails and
	 * Mobon then loads, Mobon's view replaces it. The inner Mobon callback does nothing, so if
	 * both fail the container keeps the Cauly view.
	 */
	public void BANNER(final ViewGroup adView, final AdLifecycleHost adHost) {
		BANNER_CAULY(adView, adHost, new ResultCallback() {
			@Override
			public void onResult(boolean success) {
				if (!success)
					BANNER_MOBON(adView, adHost, new ResultCallback() {
						@Override
						public void onResult(boolean success) {

						}
					});
			}
		});
	}

	/**
	 * The AppLovin view is attached and sized before loading. Its height is the banner size's dp
	 * height converted to pixels. A load result or an exception is reported through the callback.
	 */
	private void BANNER_APPLOVIN(ViewGroup adView, AdLifecycleHost adHost, final ResultCallback callback) {
		try {
			final AppLovinAdSize adSize = AppLovinAdSize.BANNER;
			final AppLovinAdView bv = new AppLovinAdView(adSize, AppUtils.appContext);

			bv.setAdLoadListener(new AppLovinAdLoadListener() {
				@Override
				public void adReceived(AppLovinAd appLovinAd) {
					callback.onResult(true);
				}

				@Override
				public void failedToReceiveAd(int i) {
					callback.onResult(false);
				}
			});

			adView.removeAllViews();
			adView.addView(bv);
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(AppUtils.appContext, adSize.getHeight()));
			bv.setLayoutParams(rparams);

			bv.loadNextAd();
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(false);
		}
	}

	/**
	 * The Cauly banner is configured with no effect, a reload interval of 15 and no default
	 * banner. Only failure calls the callback, and that failure is what triggers BANNER's
	 * fallback.
	 */
	private void BANNER_CAULY(final ViewGroup adView, AdLifecycleHost adHost, final ResultCallback callback) {
		try {
			CaulyAdInfo caulyAdInfo = new CaulyAdInfoBuilder(AD_CAULY_KEY)
					.effect("None").reloadInterval(15).enableDefaultBannerAd(false).build();

			final CaulyAdView adv = new CaulyAdView(AppUtils.appContext);
			adv.setAdInfo(caulyAdInfo);
			adv.setAdViewListener(new CaulyAdViewListener() {
				@Override
				public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
					// This runs on every onReceiveAd call, so each call registers another resume,
					// pause and destroy action with the host.
					adHost.addOnResume(new AdLifecycleHost.LifecycleAction() {
						@Override
						public void run() {
							adv.resume();
						}
					});

					adHost.addOnPause(new AdLifecycleHost.LifecycleAction() {
						@Override
						public void run() {
							adv.pause();
						}
					});

					adHost.addOnDestroy(new AdLifecycleHost.LifecycleAction() {
						@Override
						public void run() {
							adv.destroy();
						}
					});
				}

				@Override
				public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
					callback.onResult(false);
				}

				@Override
				public void onShowLandingScreen(CaulyAdView adView) {
				}

				@Override
				public void onCloseLandingScreen(CaulyAdView adView) {
				}
			});

			// An exception here is only printed and the callback is not called, so BANNER does not
			// go on to Mobon.
			adView.removeAllViews();
			adView.addView(adv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike Cauly, the Mobon banner enters the container only after a successful load. On failure
	 * it is destroyed and the field is cleared.
	 */
	private void BANNER_MOBON(final ViewGroup adView, AdLifecycleHost adHost, final ResultCallback callback) {
		try {
			rectBannerView = new RectBannerView(AppUtils.appContext).setUnitId(AppUtils.appContext.getResources().getString(R.string.mobon_cauly_banner_key));
			rectBannerView.setAdListener(new BannerAdListener() {

				@Override
				public void onAdStart() {

				}

				@Override
				public void onLoadedAdInfo(boolean success, String message) {
					if (success) {
						Log.d("======", "mobon Banner onLoadedAdInfo success " + message);
						callback.onResult(true);
						// The callback is told of success before the view is swapped into the
						// container.
						adView.removeAllViews();
						adView.addView(rectBannerView);

					} else {
						Log.d("======", "mobon Banner onLoadedAdInfo fail " + message);
						callback.onResult(false);
						rectBannerView.destroy();
						rectBannerView = null;
					}
				}
			});

			rectBannerView.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private boolean INTERSTITIAL_APPLOVIN() {
		try {
			boolean isAdReadyToDisplay = false;

			return isAdReadyToDisplay;
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}
	}

	/**
	 * On success, Mobon shows its own dialog. Only a Mobon load failure requests a Cauly
	 * interstitial.
	 */
	public void INTERSTITIAL(final Activity context, boolean isGameOut) {
		INTERSTITIAL_MOBON(context, new ResultCallback() {
			@Override
			public void onResult(boolean success) {
				if (!success)
					INTERSTITIAL_CAULY(context);
			}
		});
	}

	/**
	 * The Cauly interstitial is shown as soon as it is received. A failure to receive is ignored,
	 * so nothing further is tried.
	 */
	public void INTERSTITIAL_CAULY(final Activity context) {
		try {
			CaulyAdInfo adInfo = new CaulyAdInfoBuilder(AD_CAULY_KEY).build();
			final CaulyInterstitialAd interstitial = new CaulyInterstitialAd();
			interstitial.setAdInfo(adInfo);

			interstitial.setInterstialAdListener(new CaulyInterstitialAdListener() {
				@Override
				public void onReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, boolean b) {
					caulyInterstitialAd.show();
				}

				@Override
				public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, int i, String s) {
				}

				@Override
				public void onClosedInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {

				}

				@Override
				public void onLeaveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {

				}
			});
			interstitial.requestInterstitialAd(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listener acts on the dialog that this call built, even when a later call has stored
	 * another one in the interstitialDialog field.
	 */
	public void INTERSTITIAL_MOBON(final Context context, final ResultCallback callback) {
		// A new dialog is built on each call and stored in the shared field. The local copy on the
		// next line is what the listener captures.
		interstitialDialog = new InterstitialAdDialog(context)
				.setCancelable(true)
				.setAdType(AdType.NORMAL)
				.setTitle(AppUtils.appContext.getResources().getString(R.string.mobon_cauly_interstitial_key))
				.build();
		final InterstitialAdDialog dialog = interstitialDialog;

		Log.d("======", "mobon INTERSTITIAL_MOBON");

		interstitialDialog.setAdListener(new AdListener() {
			@Override
			public void onAdStart() {
			}

			@Override
			public void onLoadedAdInfo(boolean success, String message) {
				if (success) {
					Log.d("======", "mobon onLoadedAdInfo success " + message);
					// The caller is told of success before the dialog is shown. On failure the
					// callback lets INTERSTITIAL turn to Cauly.
					callback.onResult(true);
					dialog.show();
				} else {
					Log.d("======", "mobon onLoadedAdInfo fail " + message);
					callback.onResult(false);
				}
			}

			@Override
			public void onAdEvent(AdEvent adEvent) {
				switch (adEvent) {
					case CLOSE_AD:
						break;
					case ADCLICK:
						Log.d("======", "mobon Interstitial Ad Click");
						if (dialog != null) {
							// 광고 클릭 후, 광고창은 바로 닫아주세요.
							dialog.close();
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onAdEnd() {
			}
		});

		// loadAd is followed by an immediate isAdReady check. When the ad is not ready yet,
		// showing is left to onLoadedAdInfo.
		interstitialDialog.loadAd();
		Log.d("======", "loadad");
		if (interstitialDialog.isAdReady())
			interstitialDialog.show();
		Log.d("======", "showad");
	}

	private interface ResultCallback {
		public void onResult(boolean success);
	}

	/**
	 * Nothing happens unless isFirst is true. When it is, this uses the same Mobon-then-Cauly
	 * order as INTERSTITIAL.
	 */
	public void INTERSTITIAL(Activity activity, boolean isFirst2, boolean isFirst) {
		if (isFirst) {
			INTERSTITIAL_MOBON(activity, new ResultCallback() {
				@Override
				public void onResult(boolean success) {
					if (!success)
						INTERSTITIAL_CAULY(activity);
				}
			});
		}
	}

	/**
	 * This variant has no callback, so a Mobon load failure is only logged and no other network is
	 * tried.
	 */
	public void INTERSTITIAL_MOBON(final Context context) {
		interstitialDialog = new InterstitialAdDialog(context)
				.setCancelable(true)
				.setAdType(AdType.NORMAL)
				.setTitle(AppUtils.appContext.getResources().getString(R.string.mobon_cauly_interstitial_key))
				.build();
		final InterstitialAdDialog dialog = interstitialDialog;

		Log.d("======", "mobon INTERSTITIAL_MOBON");

		interstitialDialog.setAdListener(new AdListener() {
			@Override
			public void onAdStart() {
			}

			@Override
			public void onLoadedAdInfo(boolean success, String message) {
				if (success) {
					Log.d("======", "mobon onLoadedAdInfo success " + message);
					dialog.show();
				} else {
					Log.d("======", "mobon onLoadedAdInfo fail " + message);
				}
			}

			@Override
			public void onAdEvent(AdEvent adEvent) {
				switch (adEvent) {
					case CLOSE_AD:
						break;
					case ADCLICK:
						Log.d("======", "mobon Interstitial Ad Click");
						if (dialog != null) {
							// 광고 클릭 후, 광고창은 바로 닫아주세요.
							dialog.close();
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onAdEnd() {
			}
		});

		interstitialDialog.loadAd();
		Log.d("======", "loadad");
		if (interstitialDialog.isAdReady())
			interstitialDialog.show();
		Log.d("======", "showad");
	}
}
