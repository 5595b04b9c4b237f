/*
 * Shows one of four bundled text documents, picked by the extra key read in init. Each key selects
 * a fixed title and an asset file whose lines are copied into the content view. A key that matches
 * none of the four leaves title and content as the layout defines them. Callers in this document
 * pass location, service and ugc. Clicking back closes the screen, and any other click recolors
 * the content view.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityMore8InfoNewMoreBinding;

import android.graphics.Color;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Activity_More8_Info_New_More extends BaseActivity {

    /**
     * Read in init and compared case-sensitively in setupViews, so "service" matches here, while
     * "TERMS_SERVICE" only matches in Activity_Terms.
     */
    private String infoType;
    private ActivityMore8InfoNewMoreBinding binding;
    /**
     * Receives the chosen document's lines; only one branch appends to it per call.
     */
    private StringBuilder infoText = new StringBuilder();

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more8_info_new_more);
        binding.setActivity(this);
        infoType = getExtraType();
    }

    @Override
    public void setupViews() {
        // One reader and one line variable serve every branch, since the if/else chain opens at
        // most one file per call.
        BufferedReader reader = null;
        String line;

        if (infoType.equals("service")) {
            binding.tvTitle.setText("서비스 이용약관");

            try {
                reader = new BufferedReader(
                        new InputStreamReader(getAssets().open("service.txt")));
                // Each line gets its '\n' back because readLine strips it. An IOException partway
                // through leaves only the lines read so far, and the finally block closes the
                // reader whether or not reading failed.
                while ((line = reader.readLine()) != null) {
                    infoText.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (IOException e) { /* ignore */ }
            }
            // The content shown is the builder's text at this point, so a failed read can display
            // a partial or empty document.
            binding.tvContent.setText(infoText);
        } else if (infoType.equals("privacy")) {
            binding.tvTitle.setText("개인정보 처리방침");

            try {
                reader = new BufferedReader(
                        new InputStreamReader(getAssets().open("privacy.txt")));
                while ((line = reader.readLine()) != null) {
                    infoText.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (IOException e) { /* ignore */ }
            }
            binding.tvContent.setText(infoText);
        } else if (infoType.equals("location")) {
            binding.tvTitle.setText("위치기반서비스 이용약관");

            try {
                reader = new BufferedReader(
                        new InputStreamReader(getAssets().open("location.txt")));
                while ((line = reader.readLine()) != null) {
                    infoText.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (IOException e) { /* ignore */ }
            }
            binding.tvContent.setText(infoText);
        } else if (infoType.equals("ugc")) {
            // This key comes from the policy link on the talk write screen.
            binding.tvTitle.setText("사용자 제작 컨텐츠(UGC) 정책");

            try {
                reader = new BufferedReader(
                        new InputStreamReader(getAssets().open("ugc.txt")));
                while ((line = reader.readLine()) != null) {
                    infoText.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (IOException e) { /* ignore */ }
            }
            binding.tvContent.setText(infoText);
        }
    }

    @Override
    public void onClick(int id) {
        if (R.id.btn_back == id) {
            finish();
        } else {
            // Any id other than back lands here, passing the parsed #eeeeee color and tvContent to
            // setViewColor.
            setViewColor(Color.parseColor("#eeeeee"), binding.tvContent);
        }
    }
}
