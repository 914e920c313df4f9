package com.lorriria.core;

/**
 * The answer to an SDK call: the SDK calls handler once, which hands on to onHandler.
 */
public abstract class Callback<T> {

    protected abstract void onHandler(Msg msg, T result);

    public void handler(Msg msg, T result) {
        onHandler(msg, result);
    }
}
