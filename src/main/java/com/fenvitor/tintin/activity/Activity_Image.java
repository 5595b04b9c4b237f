/*
 * Shows a chat image: the small URL loads into the thumbnail and the big URL into the full view,
 * which hides the thumbnail once it loads. The screen closes with a toast if both URL extras are
 * empty. A view counter kept in the session decides when an interstitial ad is shown.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityImageBinding;

import callback.LoadCallback;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AdUtil;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

public class Activity_Image extends BaseActivity {

	private ActivityImageBinding binding;
	private AdUtil ad = new AdUtil(true);

	@Override
	public void init() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_image);
		binding.setActivity(this);
	}

	@Override
	public void onViewClick(int viewId) {
	}

	@Override
	public void loadData() {
		String smallUrl = getExtraString("small");
		String bigUrl = getExtraString("big");

		// The screen finishes only when both URLs are empty; if just one is empty, loading still
		// goes ahead.
		if (smallUrl.equals("") && bigUrl.equals("")) {
			ToastUtil.showText(getResources().getString(R.string.exception_get_image_url));
			finish();
		} else {
			// Every fifth image view shows an interstitial ad
			int counter = AppUtils.session.getImageViewCount();
			// The ad shows when the stored count is a multiple of 5. A count of 0 shows it and
			// stores 1, counts 1 to 4 do not, and 5 shows it again. The count goes up by one
			// either way.
			if (counter % 5 == 0) {
				ad.INTERSTITIAL(activity, false);
				AppUtils.session.setImageViewCount(counter + 1);
			} else {
				AppUtils.session.setImageViewCount(counter + 1);
			}

			ToastUtil.loadImage(binding.thumbnailImage, smallUrl);
			ToastUtil.loadImageWithCallback(binding.fullImage, bigUrl, new LoadCallback() {
				@Override
				public void onLoaded(boolean success) {
					// On failure the thumbnail stays visible in place of the full image.
					if (success) {
						binding.thumbnailImage.setVisibility(View.GONE);
					}
				}
			});
		}
	}
}
