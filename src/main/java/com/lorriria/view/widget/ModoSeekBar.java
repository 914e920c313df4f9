/*
 * Declares only the (Context, AttributeSet) constructor that layout inflation uses, so code that
 * builds it must pass attributes too.
 */
package com.lorriria.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The bar inside ModoLoadingBarView's layout.
 */
public class ModoSeekBar extends SeekBar {

    public ModoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
