/*
 * Shows one line of user-typed text scrolling right to left across the screen in an endless loop,
 * with a settings panel for speed, text size, text color and background color. initView wires
 * everything once: click handlers, then the animator, then the text watcher, then the radio
 * groups. The animator and the settings object are shared state. Each radio listener writes one
 * settings field and then calls applySettings, which pushes all four values to the text view and
 * restarts the animator.
 */
package com.daldador.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.base.BaseActivity;
import com.daldador.util.SimpleTextWatcher;
import com.daldador.entity.SettingsBean;
import com.daldador.view.BulletTextView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.HashMap;

public final class DmActivity extends BaseActivity {
    /**
     * Created once in startScrollAnimation and reused. Later changes only update its duration and
     * values and call start again, and onDestroy cancels it.
     */
    private ObjectAnimator animator;
    /**
     * Created lazily on the first lookup; maps each resource id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * The constructor values 10000 and 200 equal what the first speed button and the first size
     * button write. Every read below checks for null and falls back to 2000 ms, 200, white or
     * black.
     */
    private SettingsBean settings = new SettingsBean(10000, 200, Color.WHITE, Color.BLACK);

    /**
     * Moves the text from the right edge to one screen width past its own left end. With a 1080 px
     * screen and 500 px of text it runs from 1080 to -1580, so 2660 px per pass. The text width is
     * measured at the moment this runs.
     */
    private final void startScrollAnimation() {
        BulletTextView tvDanmaku = (BulletTextView) findCachedView(ViewIds.bulletText);
        Resources resources = getResources();

        // Endless linear animation of the bullet text
        ObjectAnimator scrollAnimator = ObjectAnimator.ofFloat(tvDanmaku, "",
                resources.getDisplayMetrics().widthPixels,
                -tvDanmaku.getTextWidth() - resources.getDisplayMetrics().widthPixels);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        // A shorter duration scrolls faster: the same 2660 px in 2000 ms is five times as fast as
        // in 10000 ms.
        scrollAnimator.setDuration((settings != null) ? settings.getDuration() : 2000L);
        // INFINITE with RESTART makes each pass jump back to the right edge forever, with linear
        // timing keeping the speed even. This is why onDestroy has to cancel it.
        scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scrollAnimator.setRepeatMode(ValueAnimator.RESTART);
        animator = scrollAnimator;

        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Tapping the scrolling text toggles the foot view and also closes the settings panel. The
     * close button inside the panel hides the panel as well.
     */
    private final void setupClickListeners() {
        BulletTextView tvDanmaku = (BulletTextView) findCachedView(ViewIds.bulletText);
        if (tvDanmaku != null) {
            tvDanmaku.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    View foot = findCachedView(ViewIds.foot);
                    // Flips between VISIBLE and GONE; a foot that is INVISIBLE becomes VISIBLE.
                    foot.setVisibility(foot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                    View settingView = findCachedView(ViewIds.nsvSetting);

                    // Tapping the text only ever closes the panel. Opening it is left to the menu
                    // button wired in setupRadioGroups.
                    if (settingView.getVisibility() == View.VISIBLE) {
                        settingView.setVisibility(View.GONE);
                    }
                }

            });
        }

        QMUIAlphaImageButton btnSettingClose = (QMUIAlphaImageButton) findCachedView(ViewIds.closeSetting);

        btnSettingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NestedScrollView nsvSetting = (NestedScrollView) findCachedView(ViewIds.nsvSetting);

                nsvSetting.setVisibility(View.GONE);
            }
        });


    }

    /**
     * After each edit the view gets the new text, and the animator is given a new range and
     * restarted so the changed width is used.
     */
    private final void setupTextWatcher() {
        EditText etText = (EditText) findCachedView(ViewIds.inputText);
        if (etText != null) {
            etText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    BulletTextView tvDanmaku = (BulletTextView) DmActivity.this.findCachedView(ViewIds.bulletText);
                    if (tvDanmaku != null) {
                        tvDanmaku.setText(String.valueOf(s));
                    }

                    if (animator != null) {
                        // This end value is minus the text width only, without the extra screen
                        // width used elsewhere. A 1080 px screen and 500 px of text give a range
                        // of 1080 to -500.
                        animator.setFloatValues(getResources().getDisplayMetrics().widthPixels, -((BulletTextView) findCachedView(ViewIds.bulletText)).getTextWidth());
                    }

                    // Starting again right after the new range makes the edited text enter from
                    // the right edge instead of continuing mid-pass.
                    if (animator != null) {
                        animator.start();
                    }


                }
            });
        }

    }

    /**
     * Also wires the menu button that opens the settings panel. Each group listener writes one
     * settings field for a known button id and then always calls applySettings, so an unmatched id
     * leaves the settings unchanged but still restarts the scroll.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private final void setupRadioGroups() {
        ImageView btnMenu = (ImageView) findCachedView(ViewIds.openSetting);
        if (btnMenu != null) {
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    NestedScrollView nsvSetting = (NestedScrollView) findCachedView(ViewIds.nsvSetting);

                    nsvSetting.setVisibility(View.VISIBLE);
                }

            });
        }

        RadioGroup rgDanmaku = (RadioGroup) findCachedView(ViewIds.speedGroup);

        rgDanmaku.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Speed buttons map to pass durations from 10000 ms down to 2000 ms in 2000 ms
                // steps; a smaller number scrolls faster.
                switch (checkedId) {
                    case R.id.text1:
                        if (settings != null) {
                            settings.setDuration(10000);
                        }
                        break;
                    case R.id.text2:
                        if (settings != null) {
                            settings.setDuration(8000);
                        }
                        break;
                    case R.id.text3:
                        if (settings != null) {
                            settings.setDuration(6000);
                        }
                        break;
                    case R.id.text4:
                        if (settings != null) {
                            settings.setDuration(4000);
                        }
                        break;
                    case R.id.text5:
                        if (settings != null) {
                            settings.setDuration(2000);
                        }
                }

                applySettings();
            }
        });
        rgDanmaku = (RadioGroup) findCachedView(ViewIds.sizeGroup);
        if (rgDanmaku != null) {
            rgDanmaku.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Size buttons map to 200, 400, 600, 800 and 1000. A larger size also widens
                    // the text, which applySettings accounts for when it recomputes the end value.
                    switch (checkedId) {
                        case R.id.size1:
                            if (settings != null) {
                                settings.setSize(200);
                            }
                            break;
                        case R.id.size2:
                            if (settings != null) {
                                settings.setSize(400);
                            }
                            break;
                        case R.id.size3:
                            if (settings != null) {
                                settings.setSize(600);
                            }
                            break;
                        case R.id.size4:
                            if (settings != null) {
                                settings.setSize(800);
                            }
                            break;
                        case R.id.size5:
                            if (settings != null) {
                                settings.setSize(1000);
                            }
                    }

                    applySettings();
                }


            });
        }

        rgDanmaku = (RadioGroup) findCachedView(ViewIds.textColorGroup);
        rgDanmaku.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Black and white come from Color constants; every other button parses its color
                // from a string with Color.parseColor before storing it.
                switch (checkedId) {
                    case R.id.textblack:
                        if (settings != null) {
                            settings.setTextcolor(Color.BLACK);
                        }
                        break;
                    case R.id.textblue:
                        if (settings != null) {
                            settings.setTextcolor(Color.parseColor(""));
                        }
                        break;
                    case R.id.textgreen:
                        if (settings != null) {
                            settings.setTextcolor(Color.parseColor(""));
                        }
                        break;
                    case R.id.texthh:
                        if (settings != null) {
                            settings.setTextcolor(Color.parseColor(""));
                        }
                        break;
                    case R.id.textll:
                        if (settings != null) {
                            settings.setTextcolor(Color.parseColor(""));
                        }
                        break;
                    case R.id.textred:
                        if (settings != null) {
                            settings.setTextcolor(Color.parseColor(""));
                        }
                        break;
                    case R.id.textsh:
                        if (settings != null) {
                            settings.setTextcolor(Color.parseColor(""));
                        }
                        break;
                    case R.id.textwrite:
                        if (settings != null) {
                            settings.setTextcolor(Color.WHITE);
                        }
                        break;
                    case R.id.textyellow:
                        if (settings != null) {
                            settings.setTextcolor(Color.parseColor(""));
                        }
                        break;


                }


                applySettings();
            }
        });


        rgDanmaku = (RadioGroup) findCachedView(ViewIds.bgColorGroup);
        if (rgDanmaku != null) {
            rgDanmaku.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Same mapping as the text color group, written to the background color field
                    // instead.
                    switch (checkedId) {
                        case R.id.bgblack:
                            if (settings != null) {
                                settings.setBgcolor(Color.BLACK);
                            }
                            break;
                        case R.id.bgblue:
                            if (settings != null) {
                                settings.setBgcolor(Color.parseColor(""));
                            }
                            break;
                        case R.id.bggreen:
                            if (settings != null) {
                                settings.setBgcolor(Color.parseColor(""));
                            }
                            break;
                        case R.id.bghh:
                            if (settings != null) {
                                settings.setBgcolor(Color.parseColor(""));
                            }
                            break;
//设置RadioGroup选中监听，当点击其中一个RadioButton后，就会进入到这里
//参数一：代表当前RadioGroup对象
//参数二：当前被选中的RadioButton的id（getId()得到当前被选中的RadioButton）
                        case R.id.bgll:
                            if (settings != null) {
                                settings.setBgcolor(Color.parseColor(""));
                            }
                            break;
                        case R.id.bgred:
                            if (settings != null) {
                                settings.setBgcolor(Color.parseColor(""));
                            }
                            break;
                        case R.id.bgsh:
                            if (settings != null) {
                                settings.setBgcolor(Color.parseColor(""));
                            }
                            break;
                        case R.id.bgwrite:
                            if (settings != null) {
                                settings.setBgcolor(Color.WHITE);
                            }
                            break;
                        case R.id.bgyellow:
                            if (settings != null) {
                                settings.setBgcolor(Color.parseColor(""));
                            }
                    }

                    applySettings();
                }


            });
        }
    }


    /**
     * Order matters here. The text size is set before the end value is computed, because
     * getTextWidth depends on the size. Duration and values are both set before start, so the
     * restarted pass uses them. Text 1500 px wide on a 1080 px screen gives a range of 1080 to
     * -2580.
     */
    private final void applySettings() {
        BulletTextView tvDanmaku = (BulletTextView) findCachedView(ViewIds.bulletText);
        if (tvDanmaku != null) {
            tvDanmaku.setTextColor((settings != null) ? settings.getTextcolor() : Color.WHITE);
        }

        tvDanmaku = (BulletTextView) findCachedView(ViewIds.bulletText);
        if (tvDanmaku != null) {
            tvDanmaku.setTextSize((settings != null) ? settings.getSize() : 200.0f);
        }

        tvDanmaku = (BulletTextView) findCachedView(ViewIds.bulletText);
        if (tvDanmaku != null) {
            tvDanmaku.setBackgroundColor((settings != null) ? settings.getBgcolor() : Color.BLACK);
        }

        if (animator != null) {
            animator.setDuration((settings != null) ? settings.getDuration() : 2000L);
        }

        if (animator != null) {
            animator.setFloatValues(getResources().getDisplayMetrics().widthPixels, -((BulletTextView) findCachedView(ViewIds.bulletText)).getTextWidth() - getResources().getDisplayMetrics().widthPixels);
        }

        if (animator != null) {
            animator.start();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dm;
    }

    /**
     * startScrollAnimation runs before the watcher and the radio groups are registered, so
     * animator is already set when any of their callbacks fire. Otherwise their null checks would
     * skip the restart.
     */
    @Override
    protected void initView() {
        setupClickListeners();
        startScrollAnimation();
        setupTextWatcher();
        setupRadioGroups();
        showBannerAd((FrameLayout) findCachedView(ViewIds.container));
    }


    /**
     * Memoises findViewById per id. A null result is stored too, but get returns null for it, so a
     * missing id is looked up again on every call instead of staying cached as a miss.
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

    /**
     * Back first closes an open settings panel and scrolls it to the top, so it reopens at the
     * first group. Only when the panel is already hidden does back go to the base handling.
     */
    @Override
    protected void handleBackPressed() {
        NestedScrollView nsvSetting = (NestedScrollView) findCachedView(ViewIds.nsvSetting);

        if (nsvSetting.getVisibility() == View.VISIBLE) {
            nsvSetting.setVisibility(View.GONE);
            nsvSetting.scrollTo(0, 0);
        } else {
            super.handleBackPressed();
        }
    }

    /**
     * The animator repeats without end, so it must be cancelled here or it keeps running against
     * this activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            animator.cancel();
        }
    }
}
