/*
 * Composite horizontal loading bar: an inflated layout supplies a seek bar, a percentage label, a
 * summary label and an icon that rides along with the thumb. initView pulls size, drawable, icon
 * and offsets from the ModoLoadingView attributes and applies them once. setProgress later moves
 * the bar, refreshes the percentage text when enabled and repositions the icon. setProgress and
 * setProgressSummary return this so calls can be chained.
 */
package com.lorriria.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorriria.modolibrary.R;

/**
 * Every constructor inflates the layout; one built with just a Context takes the attributes'
 * defaults.
 */
public class ModoLoadingBarView extends FrameLayout {
    
    private static final String TAG = "ModoLoadingView";
    
    //滚动条
    private ModoSeekBar mProgressBar;
    //进度百分比文本
    private TextView mProgressBarNum;
    //进度描述
    private TextView mProgressSummary;
    
    //滚动条应用的icon
    private ImageView mIcon;
    
    //滚动条的高度
    private int height;
    //滚动条背景
    private int progressDrawable;
    //滑块图标
    private int icon;
    //滑块偏移X
    private int iconOffsetX;
    
    //是否显示百分比数字
    private boolean showProgressText;
    
    private int iconOffsetY;
    
    //当前thumb坐标
    private float curThumbPosX = 0;
    
    public ModoLoadingBarView(Context context) {
        super(context);
        initView(context, null);
    }
    
    public ModoLoadingBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs);
    }
    
    public ModoLoadingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.plugin_layout_loading_view, this);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressBarNum = view.findViewById(R.id.tv_progress_num);
        mProgressSummary = view.findViewById(R.id.tv_progress_summary);
        mIcon = view.findViewById(R.id.iv_loading_icon);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModoLoadingView);
        // Read first, so that the start value also writes the percentage text.
        showProgressText = typedArray.getBoolean(R.styleable.ModoLoadingView_showProgressText, true);
        setProgress(typedArray.getInt(R.styleable.ModoLoadingView_startFromProgress, 0));
        // The fallback of 10 is taken as raw pixels, not dp.
        height = typedArray.getDimensionPixelSize(R.styleable.ModoLoadingView_height, 10);
        progressDrawable = typedArray.getResourceId(R.styleable.ModoLoadingView_progressDrawable, R.drawable.plugin_progressbar_horizontal);
        // 0 means no icon attribute was given, and setIcon then keeps whatever image the layout
        // defines.
        icon = typedArray.getResourceId(R.styleable.ModoLoadingView_icon, 0);
        iconOffsetX = typedArray.getDimensionPixelSize(R.styleable.ModoLoadingView_iconOffsetX, 0);
        iconOffsetY = typedArray.getDimensionPixelSize(R.styleable.ModoLoadingView_iconOffsetY, 0);
        // INVISIBLE rather than GONE keeps the label's space in the layout.
        if (!showProgressText) {
            mProgressBarNum.setVisibility(INVISIBLE);
        }
        typedArray.recycle();
        
        // -1 is MATCH_PARENT, so the bar spans the width and takes only the configured height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, height);
        mProgressBar.setLayoutParams(layoutParams);
        mProgressBar.setProgressDrawable(getDrawable(context, progressDrawable));
        setIcon(context, icon).setIconOffset(iconOffsetX, iconOffsetY);
    }
    
    private ModoLoadingBarView setIcon(Context context, int res) {
        if (res != 0) {
            Log.d(TAG, "setIcon: " + res);
            mIcon.setImageDrawable(getDrawable(context, res));
        }
        return this;
    }
    
    private ModoLoadingBarView setIconOffset(int x, int y) {
        // The X offset becomes left padding and the Y offset becomes bottom padding of the icon
        // view.
        mIcon.setPadding(x,
            0,
            0,
            y);
        return this;
    }
    
    private Drawable getDrawable(Context context, int res) {
        return context.getDrawable(res);
    }
    
    public ModoLoadingBarView setProgress(int progress) {
        mProgressBar.setProgress(progress);
        if (showProgressText) {
            // The text reads the value back from the bar rather than echoing the argument, so it
            // shows what the bar actually stored.
            mProgressBarNum.setText(mProgressBar.getProgress() + "%");
        }
        // The icon follows the thumb's left edge, back to 0 as well.
        if (mProgressBar.getThumb().getBounds().left >= curThumbPosX) {
            mIcon.setX(mProgressBar.getThumb().getBounds().left);
        }
        return this;
    }
    
    public ModoLoadingBarView setProgressSummary(String summary) {
        mProgressSummary.setText(summary);
        return this;
    }
    
    public int getProgress() {
        // Returns 0 when the bar field is null.
        if (mProgressBar == null) {
            return 0;
        }
        return mProgressBar.getProgress();
    }
}
