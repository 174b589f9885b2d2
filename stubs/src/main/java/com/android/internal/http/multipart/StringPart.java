package com.android.internal.http.multipart;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Stand-in for the platform's internal multipart StringPart: a text field, handed on to httpmime.
 */
public class StringPart extends Part {
    private final String value;

    public StringPart(String name, String value) {
        super(name);
        this.value = value;
    }

    @Override
    void addTo(MultipartEntityBuilder builder) {
        builder.addTextBody(name, value, ContentType.create("text/plain", "US-ASCII"));
    }
}
