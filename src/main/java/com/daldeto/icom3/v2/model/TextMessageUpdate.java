package com.daldeto.icom3.v2.model;

/**
 * A text message from a truck to the server.
 */
public class TextMessageUpdate {
    private String str_Message;

    public String getMessage() {
        return str_Message;
    }
}
