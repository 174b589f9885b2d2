package com.android.internal.http.multipart;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Stand-in for the platform's internal multipart Part, which current Android no longer has.
 * The screen saver uploads load it by reflection; each part adds itself to an httpmime builder.
 */
public abstract class Part {
    protected final String name;

    protected Part(String name) {
        this.name = name;
    }

    abstract void addTo(MultipartEntityBuilder builder);
}
