/*
 * Stand-in for Matisse's MimeType (see Matisse.java).
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * A single wildcard image type, and ofImage holds only that type, unlike Matisse, whose set lists
 * each image format.
 */
public enum MimeType {
    IMAGE("image/*");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }
}
