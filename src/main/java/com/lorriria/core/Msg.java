/*
 * Pairs a status constant with a text; success carries an empty text, failed carries the caller's
 * text, and PluginMgr reports each of its failures through failed.
 */
package com.lorriria.core;

import com.lorriria.nt.module.base.GlobalNativeConstant;

/**
 * A call's status (GlobalNativeConstant.STATUS_SUCCESS or STATUS_FAILED) and its message.
 */
public class Msg {
    public String status;
    public String msg;

    public Msg(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public static Msg success() {
        return new Msg(GlobalNativeConstant.STATUS_SUCCESS, "");
    }

    public static Msg failed(String msg) {
        return new Msg(GlobalNativeConstant.STATUS_FAILED, msg);
    }
}
