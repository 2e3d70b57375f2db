/*
 * Catches arithmetic, null pointer and validation failures thrown by controllers in the controller
 * package. It logs the message, then returns a body built from R.error() with the error details
 * put into it.
 */
package com.taltevik.web.jcloudserver.error;

import com.taltevik.web.jcloudserver.utils.R;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice(basePackages = "com.taltevik.web.jcloudserver.controller")
public class JExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(JExceptionHandler.class);
    @ExceptionHandler(value = {ArithmeticException.class, NullPointerException.class, MethodArgumentNotValidException.class})
    public R myExceptionHandler(Exception e) {
        log.info("error in JExceptionHandler.myExceptionHandler:{}", e.getMessage());
        R r = R.error();

        // A validation failure maps each rejected field to its default message under the key
        // errors. If a field is rejected twice, only the last message is kept, because HashMap.put
        // overwrites.
        if (e instanceof MethodArgumentNotValidException) {
            HashMap<String, String> errorMap = new HashMap<>();
            MethodArgumentNotValidException exception = (MethodArgumentNotValidException) e;

            BindingResult bindingResult = exception.getBindingResult();

            bindingResult.getFieldErrors().forEach(error -> errorMap.put(error.getField(), error.getDefaultMessage()));
            r.put("errors", errorMap);
        } else {
            // Any other exception is keyed by its full class name, for example
            // java.lang.ArithmeticException with the message / by zero.
            r.put(e.getClass().getName(), e.getMessage());
        }
        return r;
    }
}
