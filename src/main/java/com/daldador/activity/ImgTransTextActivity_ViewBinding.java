/*
 * Looks up each of the five views by ID in the given root and assigns it to the activity's
 * matching package-visible field; Butter Knife's findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind does nothing, so the fields keep their views.
 */
package com.daldador.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImgTransTextActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    public ImgTransTextActivity_ViewBinding(ImgTransTextActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }
}
