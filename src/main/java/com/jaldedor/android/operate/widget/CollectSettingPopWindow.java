/*
 * Builds a dropdown settings panel whose rows report taps to a single CollectSettingCallback and
 * whose value labels are filled through setters. The constructor inflates the layout, configures
 * the popup window, caches the label views and wires one listener per row. Each listener reads the
 * callback field at tap time, so setCallback works whether it is called before or after the popup
 * is shown. showAtLocation anchors the panel below a view and shows or hides a badge based on a
 * stored preference. Whenever the static $ipChange field holds an IpChange, each method, including
 * those in the anonymous listeners, forwards to it and returns early.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.utils.OperateSharePerf;

public class CollectSettingPopWindow extends PopupWindow {
    /**
     * This field is static, so the anonymous listener classes below read this same field, and they
     * pass their own instance, not the popup, as the first dispatch argument.
     */
    public static transient volatile IpChange $ipChange;
    private TextView tvBrand;
    private TextView tvCollectType;
    private TextView tvCollectHint;
    private TextView tvTimeout;
    private TextView tvPackageType;

    /**
     * Read on every tap. While it is null, taps do nothing, and rows that normally close the popup
     * leave it open.
     */
    private CollectSettingCallback callback;

    /**
     * The collection-system row; clicks reach it through RxViewUtil rather than a plain listener,
     * and showInBoundSystemLayout toggles its visibility.
     */
    private RelativeLayout mRlCollectSystem;
    private TextView mCollectSystemType;

    /**
     * Shown or hidden on each showAtLocation call, according to a stored preference.
     */
    private ImageView ivNew;

    public void setCallback(CollectSettingPopWindow.CollectSettingCallback callback) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("b9b6d110", new Object[]{this, callback});
            return;
        }

        this.callback = callback;
    }

    public void setBrandCount(int count) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("239495d2", new Object[]{this, count});
            return;
        }

        // Concatenating with an empty string turns the int into text, so 12 becomes "12"; a bare
        // int passed to setText would be treated as a string resource id.
        tvBrand.setText("" + count);
    }

    public CollectSettingPopWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        // The layout is inflated with a null parent, so the layout_ attributes on its root view
        // are not applied from a parent.
        View layoutInflate = LayoutInflater.from(context).inflate(R.layout.popwindow_collect_setting_layout, null);
        // The popup is configured first; the views below are then looked up on the same inflated
        // root.
        initPop(layoutInflate);
        tvBrand = layoutInflate.findViewById(R.id.tv_brand_count);
        tvCollectType = layoutInflate.findViewById(R.id.tv_collect_type);
        tvCollectHint = layoutInflate.findViewById(R.id.tv_self_hint);
        tvTimeout = layoutInflate.findViewById(R.id.tv_timeout_type);
        tvPackageType = layoutInflate.findViewById(R.id.tv_package_type);

        mRlCollectSystem = layoutInflate.findViewById(R.id.rl_collection_system);
        mCollectSystemType = layoutInflate.findViewById(R.id.tv_collection_system_type);
        // The action checks which view was clicked, so it reacts only to mRlCollectSystem.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                final IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("63da96cc", new Object[]{this, o});
                    return;
                }

                // The action receives an Object, which is cast back to View here.
                handleClick((View) o);
            }

            public void handleClick(View view) {
                final IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }

                if (view == mRlCollectSystem && callback != null) {
                    callback.onCollectSystemClick();
                }
            }
        }, mRlCollectSystem);

        // The brand, timeout and more rows close the popup after notifying; the collect-type,
        // package-type and hint taps leave it open.
        layoutInflate.findViewById(R.id.rl_brand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                if (null != callback) {
                    callback.onBrandClick();
                    dismiss();
                }
            }
        });

        // No dismiss here, so the popup stays visible after the callback runs.
        layoutInflate.findViewById(R.id.rl_collect_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                if (null != callback) {
                    callback.onCollectTypeClick();
                }
            }
        });

        layoutInflate.findViewById(R.id.rl_timeout_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                if (null != callback) {
                    callback.onTimeoutClick();
                    dismiss();
                }
            }
        });

        // Keeps the popup open, like the collect-type row.
        layoutInflate.findViewById(R.id.rl_package_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                if (null != callback) {
                    callback.onPackageTypeClick();
                }
            }
        });


        // The title view also acts as the entry to more settings, and tapping it closes the popup.
        layoutInflate.findViewById(R.id.tv_more_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                if (null != callback) {
                    callback.onMoreClick();
                    dismiss();
                }
            }
        });

        // This view can only be tapped while visible, which setDeliveryHomeType and
        // setShowDeliveryHomeType control.
        tvCollectHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                if (null != callback) {
                    callback.onHintClick();
                }
            }
        });

        // The text has ten characters; the span colors indexes 4-10, the last six, with the app
        // action color and leaves the first four in the default color.
        String content = "送货上门包裹类型设置";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_action_color));
        spannableString.setSpan(colorSpan, 4, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCollectHint.setText(spannableString);

        // Badge view used by showAtLocation.
        ivNew = layoutInflate.findViewById(R.id.iv_new);

    }

    private void initPop(View contentView) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("392d0aa", new Object[]{this, contentView});
            return;
        }

        setContentView(contentView);
        // Both dimensions follow the content size.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable means the popup takes key input and a tap outside it
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // The color int has a zero alpha byte, so the background is transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
    }

    /**
     * Despite its name, it calls showAsDropDown, so the panel appears just below rootView, aligned
     * to its left edge, rather than at a screen position.
     */
    public void showAtLocation(View rootView) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("df6f2366", new Object[]{this, rootView});
            return;
        }

        showAsDropDown(rootView);
        // A missing key defaults to true, so the badge shows until false is stored under this key;
        // nothing here writes it.
        boolean needShowOnceSwitch = OperateSharePerf.getInstance().getBoolean("key_collect_set_show_once_switch", true);
        if (needShowOnceSwitch){
            ivNew.setVisibility(View.VISIBLE);
        }else {
            ivNew.setVisibility(View.GONE);
        }
    }

    /**
     * type goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public void setShowDeliveryHomeType(int type) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("67b1d570", new Object[]{this, type});
            return;
        }

        tvCollectHint.setVisibility(type);
    }

    public void setDeliveryHomeType(int type) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("453d3f6d", new Object[]{this, type});
            return;
        }

        // Only 2 selects the 上门 label and hides the hint; any other value, including 0 or a
        // negative, selects 自提 and shows the hint.
        if (type == 2) {
            tvCollectType.setText("上门");
            tvCollectHint.setVisibility(View.GONE);
        } else {
            tvCollectType.setText("自提");
            tvCollectHint.setVisibility(View.VISIBLE);
        }
    }

    public void setPackageType(int type) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("d830bb3e", new Object[]{this, type});
            return;
        }

        // Values other than 4, 1 and 2 leave the label unchanged; for example, 3 keeps the text
        // from the layout or from an earlier call.
        if (type == 4) {
            tvPackageType.setText("普通");
        } else if (type == 1) {
            tvPackageType.setText("大件");
        } else if (type == 2) {
            tvPackageType.setText("文件");
        }
    }

    public void showInBoundSystemLayout(boolean isShow) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("52202a58", new Object[]{this, isShow});
            return;
        }

        // Returns without doing anything if the row was not found in the inflated layout.
        if (null == mRlCollectSystem) {
            return;
        }
        ViewUtils.showHideView(mRlCollectSystem, isShow);
    }

    public void setInBoundSystemType(int type) {
        final IpChange ipc = $ipChange;
        if (ipc instanceof IpChange) {
            ipc.ipc$dispatch("8e46f95c", new Object[]{this, type});
            return;
        }

        if (null == mCollectSystemType) {
            return;
        }
        // Only 0 and 1 change the label; any other value keeps the current text.
        if (type == 0) {
            mCollectSystemType.setText("样例入库");
        } else if (type == 1) {
            mCollectSystemType.setText("混扫入库");
        }
    }

    /**
     * Always throws. It hashes s first, so a null s raises NullPointerException instead, then
     * reports the key, its hash and this class's path.
     */
    public static Object ipc$super(CollectSettingPopWindow window, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/CollectSettingPopWindow"));
    }

    /**
     * Row-tap hooks for the popup. A dismiss follows onBrandClick, onTimeoutClick and onMoreClick,
     * but not the other methods.
     */
    public interface CollectSettingCallback {
        void onBrandClick();

        void onCollectTypeClick();

        void onHintClick();

        void onTimeoutClick();
        void onPackageTypeClick();

        void onMoreClick();

        void onCollectSystemClick();
    }
}
