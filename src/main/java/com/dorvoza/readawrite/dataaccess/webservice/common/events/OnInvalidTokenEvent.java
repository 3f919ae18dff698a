package com.dorvoza.readawrite.dataaccess.webservice.common.events;

/**
 * Posted when the server refuses the session token; the message is the server's description.
 */
public class OnInvalidTokenEvent {

    private final String message;

    public OnInvalidTokenEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
