/*
 * Shows the about screen, which has a top bar titled "关于我们" and a back button that calls
 * onBackPressed. It also fills the version label with fixed text. findCachedView memoizes
 * findViewById results in a map created on first use.
 */
package com.daldador.activity;

import android.view.View;
import android.widget.TextView;

import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {

    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_about_us;
    }

    /**
     * Caches by view id. A null result is stored, but the null check below treats it as a miss, so
     * a missing id is looked up again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("关于我们");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        TextView tvVersion = (TextView) findCachedView(ViewIds.tvVersion);
        // The version label holds fixed text and is not read from package info.
        tvVersion.setText("V1.2");
    }
}
