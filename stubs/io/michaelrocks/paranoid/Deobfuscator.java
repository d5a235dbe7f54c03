package io.michaelrocks.paranoid;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the class that Paranoid's build step generates from the app's strings, which are
 * not in this repository. getString(N) returns line N (from 0) of the UTF-8 file named by the
 * system property paranoid.strings, read at each call; stubs/strings.txt is a sample table.
 */
public class Deobfuscator {
    public static String getString(int id) {
        try {
            return Files.readAllLines(Paths.get(System.getProperty("paranoid.strings")), StandardCharsets.UTF_8).get(id);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
