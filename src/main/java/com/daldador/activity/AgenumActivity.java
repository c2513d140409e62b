/*
 * Age calculator screen. Tapping the time label opens a date picker preset to 1991, 11, 11.
 * onDatePicked shows the chosen date and stores it in birthDate as an eight-digit yyyyMMdd string.
 * The calculate button parses that string and passes it with the current date to TimeUtils.calAge,
 * then shows the age in full years and that value plus one. A banner ad is placed in the layout's
 * ad container.
 */
package com.daldador.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.base.BaseActivity;
import com.daldador.util.AgeResult;
import com.daldador.util.TimeUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import support.picker.widget.date.DatePickerDialog;
import support.picker.widget.date.listener.OnDatePickListener;

public final class AgenumActivity extends BaseActivity implements OnDatePickListener {


    private HashMap<Integer, View> viewCache;

    /**
     * Stays empty until a date is picked; the calculate button checks this and shows a toast
     * instead of calculating.
     */
    private String birthDate = "";

    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_agenum;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("年龄计算");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                goBack();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_calculate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                try {
                    if (TextUtils.isEmpty(birthDate)) {
                        Toast.makeText(activity, "请先输入出生日期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The pattern must match the string built in onDatePicked. parse throws the
                    // checked ParseException on bad input, which the catch below passes on.
                    AgeResult result = TimeUtils.calAge(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(birthDate), new Date());
                    TextView sun = (TextView) findCachedView(ViewIds.sun);
                    // The second figure is the full-year age plus one; for example, an age of 32
                    // shows 32 and 33.
                    sun.setText("周岁为:" + result.getAge() + "岁\n虚岁为:" + (result.getAge() + 1) + "岁");
                } catch (Throwable throwable) {
                    // rethrowUnchecked throws the original throwable itself. The returned
                    // RuntimeException only gives the throw statement a type, so the exception
                    // propagates unwrapped.
                    throw rethrowUnchecked(throwable);
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so a checked exception passes through
                // without wrapping and without a throws clause.
                throw (T) thrown;
            }
        });
        ((TextView) findCachedView(ViewIds.tv_time)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DatePickerDialog picker = new DatePickerDialog(AgenumActivity.this);
                // The activity itself is the listener, so a picked date arrives in onDatePicked.
                picker.setOnDatePickListener(AgenumActivity.this);
                picker.setSelectedDate(1991, 11, 11);
                picker.show();
            }
        });
        showBannerAd((FrameLayout) findCachedView(ViewIds.ad_layout));
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onDatePicked(int year, int month, int day) {
        TextView tv_time = (TextView) findCachedView(ViewIds.tv_time);
        tv_time.setText(year + " 年 " + month + " 月 " + day + " 日");
        // Pads month and day to two digits so the yyyyMMdd parse reads them correctly. For
        // example, 1991, 3, 7 becomes "19910307".
        String monthText = month < 10 ? "0" + month : String.valueOf(month);
        String dayText = day < 10 ? "0" + day : String.valueOf(day);
        birthDate = String.valueOf(year) + monthText + dayText;
    }

}
