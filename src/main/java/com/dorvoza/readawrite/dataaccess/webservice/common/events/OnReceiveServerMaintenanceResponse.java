package com.dorvoza.readawrite.dataaccess.webservice.common.events;

/**
 * Posted when the server answers that it is down for maintenance; the message is its notice.
 */
public class OnReceiveServerMaintenanceResponse {

    private final String message;

    public OnReceiveServerMaintenanceResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
