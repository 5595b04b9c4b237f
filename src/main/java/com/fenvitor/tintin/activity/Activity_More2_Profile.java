/*
 * Loads the saved profile and agreement flags from the session, lets the user change them and the
 * photo, and on confirm sends the profile to the server before handling the photo. The confirm
 * path runs validation in onViewClick, then saveProfile, whose success callback picks deletePhoto,
 * uploadPhoto or a plain finish. Three fields carry the photo state between these steps: hasPhoto
 * from the session at load, photoPath for a newly picked image, and photoRemoved for a stored
 * image the user cleared. The agreement boxes are written to the session as they are clicked, and
 * saveProfile writes the agree-all flag again.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityMore2ProfileBinding;

import listener.InputCallback;
import listener.PhotoSourceCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.dialog.NicknameDialog;
import dialog.PhotoSourceDialog;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.TextCleaner;
import com.fenvitor.tintin.util.ImageEncoder;
import com.fenvitor.tintin.util.PhotoPicker;
import com.fenvitor.tintin.util.PhotoUploader;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Profile edit screen for an existing user. initData fills the fields from the session, and
 * confirm resubmits them through the same updateProfile call used at sign-up.
 */
public class Activity_More2_Profile extends BaseActivity {

    private ActivityMore2ProfileBinding binding;
    private ArrayList<String> reasons;
    /**
     * Empty until initData fills the 80 labels for ages 20 to 99.
     */
    private String[] ages = new String[0];
    private String photoPath;
    /**
     * Set by initData from the stored age, then by the age dialog.
     */
    private int ageIndex = -1;
    /**
     * Whether the session had a photo when the screen loaded; only initData sets it.
     */
    private boolean hasPhoto = false;
    /**
     * Set by remove when a stored photo is cleared; picking a new image resets it to false.
     */
    private boolean photoRemoved = false;
    private List<byte[]> imageBytes;

    /**
     * Same filter as the sign-up screen: a whole insertion is dropped when any of its characters
     * falls outside the pattern's set.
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
     * Reached from saveProfile only when the stored photo was removed. On success the session no
     * longer has a photo and the screen closes.
     */
    private void deletePhoto() {
        AppUtils.apiClient.deleteProfileImage(new NetBase.ApiCallback<BaseEnty>() {
            @Override
            public void onResult(boolean isSuccess, BaseEnty enty) {
                if (isSuccess) {
                    ToastUtil.showText(getString(R.string.my_photo_success));
                    // Only the session flag is cleared; the hasPhoto field keeps its load-time
                    // value, and the screen closes right after.
                    AppUtils.session.putBoolean("hasPhoto", false);
                    finish();
                } else {
                    // On failure the screen stays open, with the profile text already saved.
                    ToastUtil.showText(getString(R.string.my_profile_failed));
                }
            }
        });
    }

    /**
     * useCamera comes from the source dialog, true for camera and false for gallery. A picked
     * image cancels a pending removal and shows the photo controls again.
     */
    private void pickPhoto(boolean useCamera) {
        PhotoPicker.pick(this, useCamera, new PhotoPicker.PhotoCallback() {

            @Override
            public void onPhotoPath(String photoPath) {
                ToastUtil.loadImage(binding.photoView, photoPath);
                Activity_More2_Profile.this.photoPath = photoPath;
                photoRemoved = false;
                setPhotoVisible(true);
            }

            @Override
            public void onPhotoList(String photoDir, List<byte[]> data) {
                imageBytes = data;
            }
        });
    }

    /**
     * Same checks and cleaning rule as sign-up. After a successful save, a removed photo is handled
     * before a newly picked one, so photoRemoved wins when both apply.
     */
    private void saveProfile() {
        // genderA checked maps to 0, matching initData, which checks genderA for a stored 0.
        int gender = binding.genderA.isChecked() ? 0 : 1;
        String nickname = binding.nickname.getText().toString();
        final String cleaned = TextCleaner.clean(nickname);
        if (cleaned.length() > 8) {
            ToastUtil.show(R.string.warn_too_long_nick);
            return;
        }
        // ageIndex comes from initData or the age dialog. For example, a stored age of 31 gives
        // index 11, ages[11] is "31세", and 31 is parsed back.
        int age = Integer.valueOf(ages[ageIndex].replaceAll("세", ""));
        final String reason = binding.reason.getText().toString();
        AppUtils.apiClient.updateProfile(gender, cleaned, age, reason, new NetBase.ApiCallback<BaseEnty>(context) {
            @Override
            public void onResult(boolean isSuccess, BaseEnty enty) {
                if (isSuccess) {
                    AppUtils.session.saveNickname(cleaned);
                    AppUtils.session.saveReason(reason);
                    AppUtils.session.saveGender(gender);
                    AppUtils.session.saveAge(age);
                    if (photoRemoved) {
                        deletePhoto();
                    } else if (AppUtils.isNotEmpty(photoPath)) {
                        uploadPhoto();
                    } else {
                        ToastUtil.showText(getString(R.string.my_photo_success));
                        // With no photo change the screen closes right after the success message.
                        finish();
                    }
                } else if (enty != null) {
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
        // Runs right after the request is sent, without waiting for its result, and only when the
        // nickname passed the length check. A checked all box stores false and an unchecked one
        // true, the same mapping as the agree_all click.
        if (binding.agreeAll.isChecked()) {
            AppUtils.session.setAgreeAll(false);
        } else {
            AppUtils.session.setAgreeAll(true);
        }
    }

    /**
     * Only success closes the screen; on failure or error the message is shown and the user stays,
     * with the profile text already saved.
     */
    private void uploadPhoto() {
        PhotoUploader.upload(context, photoPath, new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showText(getString(R.string.my_photo_success));
                finish();
            }

            @Override
            public void onFailure() {
                ToastUtil.showText(getString(R.string.my_photo_failed));
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showText(errorMessage);
            }
        });
    }

    /**
     * Camera and gallery both go to pickPhoto; any other id does nothing.
     */
    private void showPhotoSourceDialog() {
        PhotoSourceDialog.create(context).setSelectCallback(new PhotoSourceCallback() {
            @Override
            public void onSelect(int id) {
                switch (id) {
                    case R.id.camera:
                        pickPhoto(true);
                        break;
                    case R.id.gallery:
                        pickPhoto(false);
                        break;
                }
            }
        }).show();
    }

    private void showInputDialog(String input) {
        NicknameDialog.create(context, input).setInputListener(new InputCallback() {
            @Override
            public void onInput(String text) {
                binding.reason.setText(text);
            }
        }).show();
    }

    /**
     * GONE also removes the controls from layout, not just from sight.
     */
    private void setPhotoVisible(boolean value) {
        binding.photoControls.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Does the same as a picked photo in pickPhoto: preview, new photoPath, pending removal
     * cancelled, controls shown.
     */
    private ImageEncoder.ImageCallback photoListener = new ImageEncoder.ImageCallback() {
        @Override
        public void onImage(String path) {
            ToastUtil.loadImage(binding.photoView, path);
            photoPath = path;
            photoRemoved = false;
            setPhotoVisible(true);
        }
    };

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more2_profile);
        binding.setActivity(this);

        // Same sixteen reasons in the same order as sign-up, with index 0 as the free-text choice.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.agree1:
                // Touching a single box always clears the all box. The session agree-all flag is
                // set true when either single box is on; with both off it is left as it was.
                if (binding.agreeAll.isChecked()) binding.agreeAll.setChecked(false);
                AppUtils.session.setAgreeOne(binding.agreeOne.isChecked());
                if (binding.agreeOne.isChecked() || binding.agreeTwo.isChecked())
                    AppUtils.session.setAgreeAll(true);
                break;
            case R.id.agree2:
                if (binding.agreeAll.isChecked()) binding.agreeAll.setChecked(false);
                AppUtils.session.setAgreeTwo(binding.agreeTwo.isChecked());
                if (binding.agreeOne.isChecked() || binding.agreeTwo.isChecked())
                    AppUtils.session.setAgreeAll(true);
                break;
            case R.id.agree_all:
                // Checked all turns both single boxes off and stores agree-all false; unchecked
                // turns both on and stores true, so the session flag holds the opposite of this
                // box.
                if (binding.agreeAll.isChecked()) {
                    binding.agreeOne.setChecked(false);
                    binding.agreeTwo.setChecked(false);
                    AppUtils.session.setAgreeOne(binding.agreeOne.isChecked());
                    AppUtils.session.setAgreeTwo(binding.agreeTwo.isChecked());
                    AppUtils.session.setAgreeAll(false);
                } else {
                    binding.agreeOne.setChecked(true);
                    binding.agreeTwo.setChecked(true);
                    AppUtils.session.setAgreeOne(binding.agreeOne.isChecked());
                    AppUtils.session.setAgreeTwo(binding.agreeTwo.isChecked());
                    AppUtils.session.setAgreeAll(true);
                }
                break;
            case R.id.photo:
                showPhotoSourceDialog();
                break;
            case R.id.remove:
                // The view is reset and a newly picked photo dropped whatever happens, but only a
                // stored photo is marked for removal.
                if (hasPhoto) photoRemoved = true;
                photoPath = null;
                binding.photoView.setImageResource(R.drawable.selfie2);
                setPhotoVisible(false);
                break;
            case R.id.reason_box:
                ToastUtil.hideKeyboard(binding.nickname);
                ToastUtil.showSingleChoice(context, reasons.toArray(new String[reasons.size()]), getString(R.string.join_dialog_reason), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice 0 opens free input; any other choice is shown and stored in the
                        // session at once.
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
                        // which indexes the shown ages array, so choice 0 is "20세" and sets
                        // ageIndex 0.
                        binding.ageText.setText(ages[which]);
                        ageIndex = which;
                    }
                });
                break;
            case R.id.confirm:
                // There is no code field here. The checks are nickname, age and reason, and the
                // first failure stops with a toast.
                if (binding.nickname.getText().toString().trim().length() == 0) {
                    ToastUtil.showText(getString(R.string.join_warn_nick));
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
                saveProfile();
                break;
        }
    }

    @Override
    public void initData() {
        ages = new String[80];
        for (int i = 20; i < 100; i++) {
            ages[i - 20] = i + "세";
        }
        hasPhoto = AppUtils.session.hasPhoto();
        if (hasPhoto) {
            // The stored image is looked up as photo dir + uid + ".jpg".
            String filePath = AppUtils.session.getPhotoDir() + AppUtils.session.getUid() + ".jpg";
            ToastUtil.loadImage(binding.photoView, filePath);
        }
        // The controls start visible only when a stored photo exists.
        setPhotoVisible(hasPhoto);
        int gender = AppUtils.session.getGender();
        String nickname = AppUtils.session.getNickname();
        int age = AppUtils.session.getAge();
        String reason = AppUtils.session.getReason();
        if (gender == 0) {
            binding.genderA.setChecked(true);
        } else {
            binding.genderB.setChecked(true);
        }
        binding.nickname.setText(nickname);
        // Puts the cursor after the loaded nickname.
        binding.nickname.setSelection(binding.nickname.getText().length());
        binding.ageText.setText(age + "세");
        // Reverses the label formula, so the age dialog and saveProfile find the stored age at
        // ageIndex.
        ageIndex = age - 20;
        binding.reason.setText(reason);

        // The single boxes mirror the session flags. The all box is checked only when both are
        // off, and it is never unchecked here.
        if (AppUtils.session.isAgreeOne()) {
            binding.agreeOne.setChecked(true);
        } else {
            binding.agreeOne.setChecked(false);
        }
        if (AppUtils.session.isAgreeTwo()) {
            binding.agreeTwo.setChecked(true);
        } else {
            binding.agreeTwo.setChecked(false);
        }
        //둘다 체크 안했을때 전체동의
        if (!AppUtils.session.isAgreeOne() && !AppUtils.session.isAgreeTwo())
            binding.agreeAll.setChecked(true);
    }
}
