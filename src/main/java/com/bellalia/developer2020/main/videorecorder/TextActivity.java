/*
 * Shows a raw resource chosen by an integer extra as text: readHtmlText reads it line by line as
 * UTF-8, renders each line through Html.fromHtml and appends it to the content view, and onCreate
 * then picks a toolbar title by resource id. A missing extra leaves the screen empty.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.text.Html;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.ActivityTextBinding;
import com.bellalia.developer2020.base.BaseToolBarActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 展示一般文本
 */
public class TextActivity extends BaseToolBarActivity<ActivityTextBinding> {

    /**
     * Each line is rendered on its own, so HTML tags spanning several lines are not joined; a
     * newline is appended after every line because readLine strips line ends. The reader is closed
     * in finally, which also closes the stream passed in.
     */
    public String readHtmlText(InputStream in) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(in, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                binding.tvContent.append(Html.fromHtml(line));
                binding.tvContent.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId = getIntent().getIntExtra("EXTRA_RES_ID", 0);
        // 0 is the default when the extra is absent and is never a valid resource id.
        if (resId == 0) {
            return;
        }
        readHtmlText(getResources().openRawResource(resId));
        // 不同的资源设置不同的标题
        if (resId == R.raw.userargent) {
            setTitle("\"台词大师\"用户协议");
        } else if (resId == R.raw.policy || resId == R.raw.policy_huawei || resId == R.raw.policy_vivo) {
            setTitle("");
        } else if (resId == R.raw.accountclear) {
            setTitle("\"台词大师\"注销须知");
        }
    }
}
