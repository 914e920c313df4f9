package com.lorriria.nt.ability;

import android.app.Activity;

import com.lorriria.nt.ability.communication.ChannelMgr;

/**
 * Joins JS to the SDK: plugin calls from JS run in the activity given to init.
 */
public class JsWrapper {
    private static final JsWrapper instance = new JsWrapper();

    public final ChannelMgr channelMgr = new ChannelMgr();
    private Activity activity;

    public static JsWrapper getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
