/*
 * Screen titled 我的 with a back button that finishes it and four link buttons. Feedback and
 * about-us open their activities with no extras. Privacy and agreement both open PrivacyActivity,
 * passing type 0 for the privacy policy and 1 for the user agreement. Views come from the same
 * lazily built id cache that the home screen uses.
 */
package com.daldador.activity;

import android.view.View;

import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.base.BaseActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class MineActivity extends BaseActivity {

    //已查找过的控件缓存
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("我的");
        //返回键
        QMUIAlphaImageButton backBtn = ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).addLeftBackImageButton();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //意见反馈按钮
        QMUIAlphaImageButton feedbackBtn = (QMUIAlphaImageButton) findCachedViewById(ViewIds.feedbackButton);
        feedbackBtn.setOnClickListener(view -> {
            AnkoInternals.internalStartActivity(this,FeedbackActivity.class, new Pair[0]);
        });
        //关于我们按钮
        QMUIAlphaImageButton aboutUsBtn = (QMUIAlphaImageButton) findCachedViewById(ViewIds.aboutUsButton);
        aboutUsBtn.setOnClickListener(v -> AnkoInternals.internalStartActivity(this
                ,AboutUsActivity.class, new Pair[0]));

        //隐私政策
        QMUIAlphaImageButton privacyBtn = (QMUIAlphaImageButton) findCachedViewById(ViewIds.privacyButton);
        // Type 0 makes PrivacyActivity load the privacy policy page.
        privacyBtn.setOnClickListener(v -> PrivacyActivity.start(this.activity
                , 0));
        //用户协议
        QMUIAlphaImageButton agreementBtn = (QMUIAlphaImageButton) findCachedViewById(ViewIds.agreementButton);
        // Type 1 has no branch of its own in PrivacyActivity and falls to its else case, which
        // loads the user agreement page.
        agreementBtn.setOnClickListener(v -> PrivacyActivity.start(this.activity
                , 1));
    }

    //按 id 查找控件，并缓存结果
    public View findCachedViewById(int id) {
        // The cache is created on first use; a lookup that returns null is stored and repeated on
        // every call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
