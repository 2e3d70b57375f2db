/*
 * Unchecked exception that, once it escapes a handler, makes Spring answer with HTTP 403 and a
 * fixed reason text.
 */
package com.taltevik.web.jcloudserver.error;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value = HttpStatus.FORBIDDEN, reason = "my exception.....")
public class JException extends RuntimeException {
    public JException() {
    }

    public JException(String message) {
        super(message);
    }
}
