// Shared by the Baidu SDK stand-ins (no SDK class): reads the data files of places and track points
// from the folder named by the system property stub.data (default stubs/data) and posts answers on the main looper.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    /**
     * Rows of a tab-separated file; blank lines and lines starting with # are skipped. A missing
     * file gives no rows.
     */
    public static List<String[]> rows(String file) {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(
                    new File(System.getProperty("stub.data", "stubs/data"), file).toPath(),
                    StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
            }
        } catch (IOException e) {
            System.err.println("stand-in data: " + e);
        }
        return rows;
    }

    /** places.tsv: uid, name, address, city, lat, lon. */
    public static List<PoiInfo> places() {
        List<PoiInfo> places = new ArrayList<>();
        for (String[] r : rows("places.tsv")) {
            PoiInfo p = new PoiInfo();
            p.uid = r[0];
            p.name = r[1];
            p.address = r[2];
            p.city = r[3];
            p.location = new LatLng(Double.parseDouble(r[4]), Double.parseDouble(r[5]));
            places.add(p);
        }
        return places;
    }
}
