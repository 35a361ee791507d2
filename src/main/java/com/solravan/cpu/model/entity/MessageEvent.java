package com.solravan.cpu.model.entity;

/**
 * A plain message posted on the EventBus, such as "update" after a clean.
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
