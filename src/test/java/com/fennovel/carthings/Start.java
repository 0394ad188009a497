package com.fennovel.carthings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (start.sh, README): runs the app in its host, Robolectric, against the
 * stand-in server, launches MainActivity or the activity given by {@code open=} with the
 * {@code extra:key=value} extras, and takes the steps given, printing the screen after each.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class Start {

    @Test
    public void run() throws Exception {
        String open = "ui.activity.MainActivity";
        List<String> extras = new ArrayList<>();
        List<String> steps = new ArrayList<>();
        for (String arg : Files.readAllLines(Paths.get("target/start-args.txt"), StandardCharsets.UTF_8)) {
            if (arg.trim().isEmpty()) continue;
            if (arg.startsWith("open=")) open = arg.substring(5);
            else if (arg.startsWith("extra:")) {
                extras.add(arg.substring(6, arg.indexOf('=')));
                extras.add(arg.substring(arg.indexOf('=') + 1));
            } else steps.add(arg);
        }
        StubServer server = StubServer.start();
        try {
            Driver app = new Driver(server).open(open, extras.toArray(new String[0]));
            System.out.print(app.screen());
            for (String step : steps) {
                System.out.println();
                System.out.println("> " + step);
                app.step(step);
                System.out.print(app.screen());
            }
        } finally {
            server.stop();
        }
    }
}
