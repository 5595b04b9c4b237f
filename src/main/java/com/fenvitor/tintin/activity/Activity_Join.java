/*
 * Runs the sign-up form, where the user enters a nickname, a captcha code, an age and a reason,
 * may pick a photo and tick a gender box, then confirms. Confirm checks the fields, and each later
 * step starts the next one from its server callback: verifyCode, authenticate, saveProfile, an
 * optional photo upload behind a confirm dialog, and updateLocation, which opens Activity_Intro.
 * ageIndex, photoPath and the binding's text fields are the state these steps share, and the
 * session in AppUtils receives the saved values. A captcha image is fetched when the screen starts
 * and again on refresh.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityJoinBinding;

import listener.Action;
import listener.InputCallback;
import listener.PointsCallback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import dialog.ConfirmDialog;
import app.dialog.NicknameDialog;

import com.bumptech.glide.Glide;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.enty.CaptchaEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.TextCleaner;
import com.fenvitor.tintin.util.LocationHelper;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.PhotoPicker;
import com.fenvitor.tintin.util.PhotoUploader;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Activity_Join extends BaseActivity {

    private ActivityJoinBinding binding;
    /**
     * Sixteen reason strings in resource order; index 0 opens free text instead of being used as
     * is.
     */
    private ArrayList<String> reasons;
    /**
     * Empty until initData fills 80 labels; saveProfile parses ages[ageIndex] back to a number.
     */
    private String[] ages = new String[0];
    /**
     * -1 means no age chosen, and confirm stops while it stays -1.
     */
    private int ageIndex = -1;
    /**
     * Set when a photo is picked; a non-empty value makes saveProfile go through the upload
     * dialog.
     */
    private String photoPath;
    private List<byte[]> imageBytes;

    /**
     * Accepts an insertion only if every character of source is in the pattern's set: Hangul
     * syllables and jamo, the marks ? . , ~ !, the listed code points and space. Returning ""
     * drops the whole insertion, so pasting "가a" adds nothing, while null keeps "가나" as typed. The
     * whole source is tested, not just start to end.
     */
    public InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern = Pattern.compile("^[?.,~!ㄱ-ㅎ가-힣ㅏ-ㅣ\\u318D\\u119E\\u11A2\\u2022\\u2025\\u00B7\\uFE55 ]+$");
            if (!pattern.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Runs after the captcha passes. A blocked profile on success, or code 406 on failure, shows
     * the same warning and stops the flow. Any other outcome, including a failure with a null
     * result, goes on to saveProfile.
     */
    private void authenticate() {
        AppUtils.apiClient.requestAuth(new NetBase.ApiCallback<AuthEnty>() {
            @Override
            public void onResult(boolean isSuccess, AuthEnty enty) {
                if (isSuccess) {
                    if (enty.userProfile.isBlock) {
                        ToastUtil.showText(getString(R.string.toast_warn2));
                        return;
                    }
                } else if (enty != null) {
                    if (enty.responseMsgCode == 406) {
                        ToastUtil.showText(getString(R.string.toast_warn2));
                        return;
                    }
                }
                saveProfile();
                // The token is stored after saveProfile has been started, and also when
                // saveProfile returned early on a long nickname.
                String token = enty != null ? enty.token : null;
                if (token != null) AppUtils.session.saveToken(token);
            }
        });
    }

    /**
     * A wrong answer keeps the same captcha image; only refresh fetches a new one.
     */
    private void verifyCode(String answer) {
        AppUtils.apiClient.submitCaptcha(answer, new NetBase.ApiCallback<BaseEnty>() {
            @Override
            public void onResult(boolean isSuccess, BaseEnty enty) {
                if (isSuccess) {
                    authenticate();
                } else {
                    ToastUtil.showText("숫자코드를 다시 입력해주세요.");
                    // Posted to the view, so focus and the soft keyboard are requested from the
                    // view's message queue rather than directly inside the network callback.
                    binding.code.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.code.setFocusableInTouchMode(true);
                            binding.code.requestFocus();
                            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            manager.showSoftInput(binding.code, 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * The false flag is the one Activity_More2_Profile passes for its gallery choice. The preview
     * loads at once, and photoPath is what saveProfile later tests to decide on the upload.
     */
    private void pickPhoto() {
        PhotoPicker.pick(this, false, new PhotoPicker.PhotoCallback() {

            @Override
            public void onPhotoPath(String photoPath) {
                ToastUtil.loadImage(binding.photoView, photoPath);
                Activity_Join.this.photoPath = photoPath;
            }

            @Override
            public void onPhotoList(String photoDir, List<byte[]> data) {
                imageBytes = data;
            }
        });
    }

    /**
     * Latitude and longitude are saved to the session before the server call. The server's result
     * is not checked, and Activity_Intro opens either way, also when no location can be had.
     */
    private void updateLocation() {
        LocationHelper.requestLocation(new PointsCallback() {
            @Override
            public void onResult(boolean isSuccess, Location location) {
                if (!isSuccess) {
                    Navigator.open(baseContext, Activity_Intro.class);
                    return;
                }
                AppUtils.session.saveLatitude(location.getLatitude());
                AppUtils.session.saveLongitude(location.getLongitude());
                AppUtils.apiClient.updateLocation(location.getLatitude(), location.getLongitude(), new NetBase.ApiCallback<BaseEnty>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseEnty enty) {
                        Navigator.open(baseContext, Activity_Intro.class);
                    }
                });
            }
        }, this);
    }

    /**
     * Gender box checked means gender 0 with notifications off; unchecked means 1 with
     * notifications on. The nickname is cleaned first and refused if the result is longer than 8
     * characters.
     */
    private void saveProfile() {
        // The session switch is written before the nickname check, so it stays changed even when
        // the save is refused.
        int gender = binding.genderBox.isChecked() ? 0 : 1;
        if (binding.genderBox.isChecked()) {
            AppUtils.session.setProfileOn(false);
        } else {
            AppUtils.session.setProfileOn(true);
        }
        String nickname = binding.nickname.getText().toString();
        final String cleaned = TextCleaner.clean(nickname);
        // For example, a cleaned nickname of 9 characters shows the warning and sends no request.
        if (cleaned.length() > 8) {
            ToastUtil.show(R.string.warn_too_long_nick);
            return;
        }
        // Confirm refuses to get here with ageIndex -1. For example, ageIndex 5 gives "25세", the
        // suffix is removed and 25 is parsed.
        int age = Integer.valueOf(ages[ageIndex].replaceAll("세", ""));
        final String reason = binding.reason.getText().toString();
        AppUtils.apiClient.updateProfile(gender, cleaned, age, reason, new NetBase.ApiCallback<BaseEnty>(context) {
            @Override
            public void onResult(boolean isSuccess, BaseEnty enty) {
                // Values reach the session only after the server accepts them, unlike a reason
                // picked from the list, which onViewClick stores at once.
                if (isSuccess) {
                    AppUtils.session.saveNickname(cleaned);
                    AppUtils.session.saveReason(reason);
                    AppUtils.session.saveGender(gender);
                    AppUtils.session.saveAge(age);
                    AppUtils.session.setProfileSaved(true);
                    // Both branches end in updateLocation; with a photo it runs only after the
                    // dialog action and the upload report back.
                    if (AppUtils.isNotEmpty(photoPath)) {
                        confirmUpload();
                    } else {
                        ToastUtil.showText(getString(R.string.my_photo_success));
                        updateLocation();
                    }
                    // Set on every success, right after the chosen branch has been started.
                    AppUtils.session.setLoggedIn(true);
                } else if (enty != null) {
                    // 409 gets its own message; any other failure, with or without a result, gets
                    // the general one.
                    if (enty.responseMsgCode == 409) {
                        ToastUtil.showText(getString(R.string.join_duplication));
                    } else {
                        ToastUtil.showText(getString(R.string.my_profile_failed));
                    }
                } else {
                    ToastUtil.showText(getString(R.string.my_profile_failed));
                }
            }
        });
    }

    /**
     * Opens the nickname dialog prefilled with input and copies the entered text into the reason
     * field only; the session gets it later in saveProfile.
     */
    private void showInputDialog(String input) {
        NicknameDialog.create(context, input).setInputListener(new InputCallback() {
            @Override
            public void onInput(String text) {
                binding.reason.setText(text);
            }
        }).show();
    }

    /**
     * The upload starts only from the dialog's action. Success, failure and error each show their
     * message and then call updateLocation, so a failed upload still completes sign-up.
     */
    private void confirmUpload() {
        ConfirmDialog.create(context).setAction(new Action() {
            @Override
            public void invoke() {
                PhotoUploader.upload(context, photoPath, new PhotoUploader.UploadCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.showText(getString(R.string.my_photo_success));
                        updateLocation();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showText(getString(R.string.my_photo_failed));
                        updateLocation();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtil.showText(errorMessage);
                        updateLocation();
                    }
                });
            }
        }).show();
    }

    /**
     * Decodes the Base64 text to bytes, then to a bitmap that Glide draws in the captcha view. Any
     * exception is dropped, so bad data leaves the view as it was. The local imageBytes hides the
     * field of the same name.
     */
    public void showBase64Image(String base64String) {
        try {
            byte[] imageBytes = Base64.decode(base64String, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            Glide.with(this).asBitmap().load(bitmap).into(binding.captchaView);
        } catch (Exception e) {
        }
    }

    /**
     * Called from init and from refresh; a failure is only logged, leaving the old image or none.
     */
    public void loadCaptcha() {
        AppUtils.apiClient.getCaptcha(new NetBase.ApiCallback<CaptchaEnty>() {
            @Override
            public void onResult(boolean isSuccess, CaptchaEnty enty) {
                if (isSuccess) {
                    Log.d("=======", "캡챠 성공 : " + enty.toString());
                    showBase64Image(enty.image);
                } else {
                    Log.d("=======", "캡챠 실패 : ");
                }
            }
        });
    }

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join);
        binding.setActivity(this);

        // Index 0 is the free-text option the reason dialog treats apart, so the order here is the
        // order of the choice list.
        reasons = new ArrayList<>();
        reasons.add(getString(R.string.join_reason_0));
        reasons.add(getString(R.string.join_reason_1));
        reasons.add(getString(R.string.join_reason_2));
        reasons.add(getString(R.string.join_reason_3));
        reasons.add(getString(R.string.join_reason_4));
        reasons.add(getString(R.string.join_reason_5));
        reasons.add(getString(R.string.join_reason_6));
        reasons.add(getString(R.string.join_reason_7));
        reasons.add(getString(R.string.join_reason_8));
        reasons.add(getString(R.string.join_reason_9));
        reasons.add(getString(R.string.join_reason_10));
        reasons.add(getString(R.string.join_reason_11));
        reasons.add(getString(R.string.join_reason_12));
        reasons.add(getString(R.string.join_reason_13));
        reasons.add(getString(R.string.join_reason_14));
        reasons.add(getString(R.string.join_reason_15));
        // The first captcha is requested as the screen is built; refresh fetches later ones.
        loadCaptcha();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewClick(int id) {
        switch (id) {
            case R.id.photo:
                pickPhoto();
                break;
            case R.id.reason_box:
                ToastUtil.hideKeyboard(binding.nickname);
                ToastUtil.showSingleChoice(context, reasons.toArray(new String[reasons.size()]), getString(R.string.join_dialog_reason), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice 0 opens free input instead of using its own text; any other
                        // choice is shown and stored in the session at once.
                        if (which == 0) {
                            showInputDialog("");
                            return;
                        }
                        binding.reason.setText(reasons.get(which));
                        AppUtils.session.saveReason(reasons.get(which));
                    }
                });
                break;
            case R.id.age_box:
                ToastUtil.hideKeyboard(binding.nickname);
                ToastUtil.showSingleChoice(context, ages, getString(R.string.join_dialog_age), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same ages array that was shown, so choice 0 is "20세"
                        // and sets ageIndex 0.
                        binding.ageText.setText(ages[which]);
                        ageIndex = which;
                    }
                });
                break;
            case R.id.confirm:
                // Checks run in this order: nickname, code, age, reason. Only the first failing
                // one is reported. The trimmed nickname is checked, but saveProfile cleans the
                // untrimmed text.
                if (binding.nickname.getText().toString().trim().length() == 0) {
                    ToastUtil.showText(getString(R.string.join_warn_nick));
                    binding.nickname.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.nickname.setFocusableInTouchMode(true);
                            binding.nickname.requestFocus();
                            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            manager.showSoftInput(binding.nickname, 0);
                        }
                    });
                    return;
                }
                if (binding.code.getText().toString().trim().length() == 0) {
                    ToastUtil.showText("숫자 코드를 입력하세요.");
                    binding.code.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.code.setFocusableInTouchMode(true);
                            binding.code.requestFocus();
                            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            manager.showSoftInput(binding.code, 0);
                        }
                    });
                    return;
                }
                if (ageIndex == -1) {
                    ToastUtil.showText(getString(R.string.join_warn_age));
                    return;
                }
                if (binding.reason.getText().toString().trim().length() == 0) {
                    ToastUtil.showText(getString(R.string.join_warn_reason));
                    return;
                }
                // Only the trimmed code is sent; the rest of sign-up continues from verifyCode's
                // callback.
                verifyCode(binding.code.getText().toString().trim());
                break;
            case R.id.refresh:
                // The old answer is cleared because it belonged to the image being replaced.
                binding.code.setText("");
                loadCaptcha();
                break;
        }
    }

    @Override
    public void initData() {
        // Eighty labels for ages 20 to 99, with ages[i - 20] = i + "세", so ages[0] is "20세" and
        // ages[79] is "99세".
        ages = new String[80];
        for (int i = 20; i < 100; i++) {
            ages[i - 20] = i + "세";
        }
    }
}
