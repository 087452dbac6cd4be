package com.pelvatix.citymall.app.aptitude;

import java.util.List;

public final class AptitudeUtil {

    public static String getAptitudeTitle(AptitudeView view) {
        return null;
    }

    public static void bindAptitudes(AptitudeView view, List list) {
    }

    public static void bindAptitudeEntities(AptitudeView view, List list) {
    }
}
