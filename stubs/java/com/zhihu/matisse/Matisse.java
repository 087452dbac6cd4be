/*
 * Stand-in for Matisse, the image picker (not served by the registries): the members this app
 * calls, written for this project. It hands the choice to the system's image picker and reads
 * the picked files back from the result.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /**
     * The result extra with the paths of the picked files.
     */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /**
     * The picked files' paths: the selection extra, or else the path of the result's file URI.
     */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) {
            return paths;
        }
        List<String> result = new ArrayList<>();
        Uri uri = data.getData();
        if (uri != null && uri.getPath() != null) {
            result.add(uri.getPath());
        }
        return result;
    }
}
