/*
 * Lets the user write a talk post with an optional image. setupViews restores a draft text and
 * image path from the session. Images come either from the picker started by pickImage or from
 * ImageEncoder's callback, and each route sets imagePath and the hasImage flag through
 * setImageVisible. Pressing write checks the text and the UGC checkbox, then calls submitPost
 * directly when an image is attached, or after deleteTalk otherwise. submitPost creates the talk,
 * then either finishes or encodes the image for uploadImages, and maps server error codes to
 * re-authentication, the profile screen or a sign-out.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityTalk2WriteBinding;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.enty.PointEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.TextCleaner;
import com.fenvitor.tintin.util.ImageEncoder;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.List;
import java.util.regex.Pattern;

import m3.a_2;
import o3.d_2;

public class Activity_Talk_Write extends BaseActivity {

    private ActivityTalk2WriteBinding binding;
    /**
     * Path of the attached image. It is null until one is restored or picked, and set to "" when
     * the user removes it; submitPost only uploads when it is non-empty.
     */
    private String imagePath;
    /**
     * Created in init with imageCallback; it receives forwarded activity results and encodes
     * imagePath in submitPost.
     */
    private ImageEncoder imageHelper;

    /**
     * Mirrors the image layout's visibility, and only setImageVisible writes it.
     */
    private boolean hasImage = false;

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_talk2_write);
        binding.setActivity(this);
        // imageCallback is a field initializer, so it is already assigned by the time init runs
        // and is non-null here.
        imageHelper = new ImageEncoder(this, imageCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the encoder built in init sees every activity result this screen gets.
        imageHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves a content uri to a file path by reading the DATA column of the cursor's first row.
     * Returns null when the query gives no cursor.
     */
    private String getImagePath(Uri uri) {
        // 데이터 에서 이미지 경로 가져오기
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null );
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imagePath = cursor.getString(columnIndex);
            cursor.close();
            return imagePath;
        }
        return null;
    }

    private void pickImage(boolean isCamera) {
        // isCamera is passed to Y. A chosen uri goes to onImageSelected and a failure goes to
        // showImageError.
        a_2.a(this)
                .T(d_2.IMAGE)
                .g(R.color.picker_camera_tile)
                .h(R.color.picker_button_text)
                .f0(error -> showImageError(error))
                .Y(isCamera)
                .g0(uri -> onImageSelected(uri));
    }

    private void onImageSelected(Uri uri) {
        // Unlike imageCallback, this route also stores the path in the session, so setupViews
        // restores the image next time. A null path leaves the current image as it was.
        String path = getImagePath(uri);
        if (path != null) {
            ToastUtil.loadImage(binding.ivImage, path);
            imagePath = path;
            setImageVisible(true);

            AppUtils.session.setLastTalkImage(imagePath);
        }
    }

    private static void showImageError(Throwable error) {
        // The Throwable is not used; the user only sees a fixed message.
        ToastUtil.showText("사진을 선택할 수 없습니다.");
    }

    @Override
    public void onClick(int id) {
        if (R.id.btn_back == id) {
            finish();
        } else if (R.id.btn_camera == id) {
            pickImage(true);
        } else if (R.id.btn_gallery == id) {
            pickImage(false);
        } else if (R.id.image_layout == id) {
            // Tapping the image preview reopens the gallery picker, the same as btn_gallery.
            pickImage(false);
        } else if (R.id.tv_service_terms == id) {
            Navigator.startWithExtra(Activity_More8_Info_New_More.class, "ugc");
        } else if (R.id.btn_write == id) {

            String content = binding.etContent.getText().toString();
            // The trimmed length is checked, so text made only of spaces or newlines, such as "
            // \n ", counts as 0 and is rejected. submitPost rereads the field rather than using
            // content.
            final int contentLength = content.trim().length();
            if (contentLength == 0) {
                ToastUtil.show(R.string.talk_write_empty);
                return;
            }

            // Posting also requires the UGC policy checkbox; the policy itself opens from
            // tv_service_terms.
            if(!binding.cbUgc.isChecked()) {
                ToastUtil.showText("사용자 제작 컨텐츠(UGC) 정책에 동의해주세요.");
                return;
            }

            // With an image attached, deleteTalk is skipped. Without one, that call decides
            // first.
            if(hasImage) {
                submitPost();
            } else {
                deleteOldTalkAndSubmit();
            }

        } else if (R.id.btn_delete_image == id) {
            // Removing the image clears both the field and the session copy, so it is not restored
            // next time. setImageVisible then hides the layout and clears hasImage.
            binding.ivImage.setImageResource(R.drawable.talk_image_empty);
            imagePath = "";
            AppUtils.session.setLastTalkImage("");
            setImageVisible(false);
        }
    }

    private void setImageVisible(boolean isVisible) {
        // Keeps hasImage equal to the layout's visibility; every place in this class that shows or
        // hides the image goes through here.
        binding.imageLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        hasImage = isVisible;
    }

    /**
     * Receives paths from imageHelper. It sets the preview and imagePath but, unlike
     * onImageSelected, does not store the path in the session.
     */
    private ImageEncoder.ImageCallback imageCallback = new ImageEncoder.ImageCallback() {
        @Override
        public void onImage(String path) {
            ToastUtil.loadImage(binding.ivImage, path);
            imagePath = path;
            setImageVisible(true);
        }
    };

    /**
     * Rejects the whole inserted chunk if any character falls outside the allowed set: Hangul jamo
     * and syllables, ? . , ~ !, space and a few listed code points. Typing "안녕?" passes, while
     * pasting "hi 안녕" is dropped entirely because of "hi". Returning null keeps the input as
     * typed.
     */
    public InputFilter textFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern = Pattern.compile("^[?.,~!ㄱ-ㅎ가-힣ㅏ-ㅣ\\u318D\\u119E\\u11A2\\u2022\\u2025\\u00B7\\uFE55 ]+$"); // 특수문자 필터링
            if (!pattern.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void setupViews() {
        String nickname = AppUtils.session.getNickname();
        int age = AppUtils.session.getAge();
        int gender = AppUtils.session.getGender();
        // isActive is true only when age is 0, and here it is used only to pick the name color.
        boolean isActive = age == 0;
        binding.tvName.setText(AppUtils.formatNameAge(nickname, gender, age));
        binding.tvName.setTextColor(AppUtils.getStatusColor(isActive));

        // keep the text under 9 lines
        binding.etContent.addTextChangedListener(new TextWatcher() {
            String previousString = "";
            @Override public void afterTextChanged(Editable s) {
                if (binding.etContent.getLineCount() >= 9) {
                    binding.etContent.setText(previousString);
                    binding.etContent.setSelection(binding.etContent.length());
                }
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousString = s.toString();
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The watcher is attached before the draft is restored, so the restored text also goes
        // through the line check.
        binding.etContent.setText(AppUtils.session.getLastTalkText());
        binding.etContent.setSelection(binding.etContent.length());

        // When no image is stored, imagePath keeps its current value, and the call below decides
        // visibility from whatever it holds.
        String imgPath = AppUtils.session.getLastTalkImage();
        if(AppUtils.isNotEmpty(imgPath)) {
            ToastUtil.loadImage(binding.ivImage, imgPath);

            imagePath = imgPath;
        }

        setImageVisible(AppUtils.isNotEmpty(imagePath));
    }

    // 사용자 이미지 업로드
    private void uploadImages(List<byte[]> binaryResult, PointEnty writeResult) {
        // Expects the two arrays from imageHelper.encode. Index 0 is uploaded with a callback that
        // reports the result and finishes; index 1 goes to uploadTalkThumbnail with no callback.
        // submitPost only calls this when the list has exactly two entries.
        AppUtils.apiClient.uploadTalkImage(binaryResult.get(0), new NetBase.ApiCallback<BaseEnty>(context) {
            @Override
            public void onResult(boolean isSuccess, BaseEnty result) {
                if(isSuccess) {
                    if (writeResult.eventRewardPoint > 0) {
                        ToastUtil.show(R.string.talk_write_success_event);
                    } else {
                        ToastUtil.show(R.string.talk_write_success);
                    }

                    AppUtils.session.setTalkUpdated(true);
                    AppUtils.session.setLastTalkImage(imagePath);

                } else {
                    ToastUtil.show(R.string.talk_write_fail);
                }
                // The talk was already created, so the screen closes whether or not the image
                // upload succeeded; only the toast differs.
                finish();
            }
        });

        // Sent right after the first upload starts, without waiting for it to complete and without
        // handling the result.
        AppUtils.apiClient.uploadTalkThumbnail(binaryResult.get(1), null);
    }

    /**
     * Both write paths end here. On success it either finishes at once or hands off to
     * uploadImages; on failure it always shows talk_write_fail before handling specific codes.
     */
    private void submitPost() {
        // Both the value sent and the value saved as the last talk text are TextCleaner.clean of the
        // field, not the raw input.
        String message = TextCleaner.clean(binding.etContent.getText().toString());
        // 글 작성
        AppUtils.apiClient.createTalk(message, new NetBase.ApiCallback<PointEnty>() {
            @Override
            public void onResult(boolean isSuccess, PointEnty result) {
                if (isSuccess) {
                    // The sent text is kept as the draft, and the point balance is replaced by
                    // afterPoint from the response.
                    AppUtils.session.setLastTalkText(message);
                    AppUtils.session.setPoint(result.afterPoint);

                    if(AppUtils.isNotEmpty(imagePath)) {
                        Log.d("==========isValid", imagePath);

                        try {
                            List<byte[]> binaryResult = imageHelper.encode(imagePath);
                            // Encoding must yield exactly two arrays. Any other result, or an
                            // exception, only shows a toast and leaves the screen open with the
                            // talk already created.
                            if (binaryResult != null && binaryResult.size() == 2) {
                                uploadImages(binaryResult, result);
                            } else {
                                ToastUtil.showText(getString(R.string.talk_image_encoding_fail));
                            }
                        } catch (Exception e) {
                            ToastUtil.showText(getString(R.string.talk_image_encoding_fail));
                        }
                    } else {

                        // A positive eventRewardPoint selects the event version of the success
                        // message, as in uploadImages.
                        if(result.eventRewardPoint > 0) {
                            ToastUtil.show(R.string.talk_write_success_event);
                        } else {
                            ToastUtil.show(R.string.talk_write_success);
                        }

                        // setTalkUpdated(true) is set only on success, here and in uploadImages.
                        AppUtils.session.setTalkUpdated(true);

                        finish();
                    }
                } else {
                    ToastUtil.show(R.string.talk_write_fail);
                    // result can be null on failure, so every code check guards it. Code 600
                    // triggers refreshAuth: a blocked profile, or a 406 from the refresh, clears
                    // the session and starts the join screen; otherwise the new auth, and the
                    // token when present, are saved.
                    if (result != null && result.responseMsgCode == 600) {
                        AppUtils.apiClient.refreshAuth(new NetBase.ApiCallback<AuthEnty>() {
                            @Override
                            public void onResult(boolean isSuccess, AuthEnty result) {
                                if (isSuccess) {
                                    if (result.userProfile.isBlock) {
                                        ToastUtil.show(R.string.account_blocked);
                                        AppUtils.session.clear();
                                        Navigator.startNewTask(Activity_Join.class);
                                    } else {
                                        AppUtils.session.saveAuth(result);
                                        if(result.token != null) {
                                            AppUtils.session.saveToken(result.token);
                                        }
                                    }
                                }  else {
                                    if (result != null && result.responseMsgCode == 406) {
                                        ToastUtil.show(R.string.account_blocked);
                                        AppUtils.session.clear();
                                        Navigator.startNewTask(Activity_Join.class);
                                    }
                                }
                            }
                        });
                    }
                    else if (result != null && result.responseMsgCode == 400) {
                        // Code 400 sends the user to the profile screen. Codes 406 and 401 clear
                        // the session and restart at the join screen, and 429 only shows a
                        // message. Any other code stops after the generic toast.
                        ToastUtil.show(R.string.need_profile);
                        Navigator.start(Activity_More2_Profile.class);
                    }
                    else if (result != null && result.responseMsgCode == 406) {
                        ToastUtil.show(R.string.account_blocked);
                        AppUtils.session.clear();
                        Navigator.startNewTask(Activity_Join.class);
                    }
                    else if (result != null && result.responseMsgCode == 401) {
                        ToastUtil.showText("잘못된 접근입니다.");
                        AppUtils.session.clear();
                        Navigator.startNewTask(Activity_Join.class);
                    }
                    else if (result != null && result.responseMsgCode == 429) {
                        ToastUtil.showText("도배성 토크 게시를 할 수 없습니다.");
                    }
                }
            }
        });
    }

    /**
     * Only the no-image write path calls this. submitPost starts only from inside the deleteTalk
     * callback, so no post is sent before the delete answers.
     */
    private void deleteOldTalkAndSubmit() {

        AppUtils.apiClient.deleteTalk(new NetBase.ApiCallback<BaseEnty>() {
            @Override
            public void onResult(boolean isSuccess, BaseEnty result) {
                if(isSuccess) {
                    submitPost();
                } else {
                    // A 404 from deleteTalk (no old talk) is treated as success and still posts. Any other
                    // failure stops with a toast.
                    if(result != null && result.responseMsgCode == 404) {
                        submitPost();
                    } else {
                        ToastUtil.show(R.string.talk_write_fail);
                    }
                }
            }
        });
    }
}
