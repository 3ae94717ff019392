/*
 * An immutable event object, built with both values; only code can be read back.
 */
package com.wellano.RubikCube.bean;

/**
 * EventBus message: code names the event (e.g. "paySuccess"), msg carries its text.
 */
public class MessageEvent {
    private final String code;
    private final String msg;

    public MessageEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }
}
