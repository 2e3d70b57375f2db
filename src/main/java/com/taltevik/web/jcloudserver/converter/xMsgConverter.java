/*
 * Turns a JDeveloper into an HTTP response body of the form email|name, written as raw bytes. It
 * only writes, never reads, and advertises one custom media type for content negotiation.
 */
package com.taltevik.web.jcloudserver.converter;

import com.taltevik.web.jcloudserver.beans.JDeveloper;

import java.io.IOException;
import java.util.List;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

public class xMsgConverter implements HttpMessageConverter<JDeveloper> {
    @Override
    public boolean canRead(Class<?> aClass, MediaType mediaType) {
        // Reading is refused for every class and media type, so Spring never picks this converter
        // to parse request bodies.
        return false;
    }

    @Override
    public boolean canWrite(Class<?> aClass, MediaType mediaType) {
        // The media type argument is ignored, so any JDeveloper or subclass is writable whatever
        // type is requested.
        return JDeveloper.class.isAssignableFrom(aClass);
    }

    @Override
    public List<MediaType> getSupportedMediaTypes() {
        return MediaType.parseMediaTypes("application/x-taltevik");
    }

    @Override
    public JDeveloper read(Class<? extends JDeveloper> aClass, HttpInputMessage httpInputMessage) throws IOException, HttpMessageNotReadableException {
        return null;
    }

    @Override
    public void write(JDeveloper jDeveloper, MediaType mediaType, HttpOutputMessage httpOutputMessage) throws IOException, HttpMessageNotWritableException {
        String resp = jDeveloper.getEmail() + "|" + jDeveloper.getName();
        httpOutputMessage.getBody().write(resp.getBytes());
    }
}
