package com.dorvoza.readawrite.dataaccess.webservice.common.events;

/**
 * Posted when the session has to be started again (e.g. the web page signed the user out).
 */
public class OnRequireReLoginEvent {
}
