/*
 * Builds in code a vertical, centred layout holding a progress bar and a cancel button wired to
 * the caller's listener. The progress bar stays invisible until startAction is called. getView
 * hands the layout to PopWindowUtil's Builder, which uses it as the dialog content.
 */
package com.ly.eluosipintu.pop.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Map;

/**
 * The view of a progress window: a progress indicator and a cancel button. params "hidecancel"
 * set to true hides the button.
 */
public class ProgressWindowHolder {

    private final LinearLayout view;
    private final ProgressBar progressBar;

    public ProgressWindowHolder(Context context, Map<String, Object> params, View.OnClickListener cancelListener) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.INVISIBLE);
        view.addView(progressBar);

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(cancelListener);
        // Only a Boolean true hides the button; a missing key or the string "true" leaves it
        // shown.
        if (Boolean.TRUE.equals(params.get("hidecancel"))) {
            cancel.setVisibility(View.GONE);
        }
        view.addView(cancel);
    }

    public View getView() {
        return view;
    }

    /**
     * 开始转圈
     */
    public void startAction() {
        // Indeterminate mode spins without a progress value, since nothing here ever sets one.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
    }
}
