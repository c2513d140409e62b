/*
 * Shows a feedback screen with a back button in the top bar and a submit button; both close the
 * screen, and submit first shows a long thank-you toast.
 */
package com.daldador.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FeedbackActivity.this.finish();
            }
        });
        ((Button) findCachedView(ViewIds.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The handler reads no input fields; it only thanks the user and finishes.
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });
    }

    /**
     * Same lazy per-id view cache as the other activities here: an id that finds no view is stored
     * as null and looked up again next time.
     */
    public View findCachedView(int resourceId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view2 = this.viewCache.get(resourceId);
        if (view2 == null) {
            view2 = findViewById(resourceId);
            this.viewCache.put(resourceId, view2);
        }
        return view2;
    }
}
