package com.bravotix.push;

import java.util.Map;

/**
 * Push messages.
 */
public class MyFCMMessagingService {

    /** What the "push" plugin emits to JS as pushNotification. */
    public static class Result_pushMessage {
        public String title;
        public String body;
        public Map<String, String> data;

        public Result_pushMessage(String title, String body, Map<String, String> data) {
            this.title = title;
            this.body = body;
            this.data = data;
        }
    }
}
