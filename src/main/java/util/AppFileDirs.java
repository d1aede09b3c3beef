/*
 * Loads a JSON object from a file path. It returns null instead of throwing when the path is not a
 * regular file, when reading fails, or when the UTF-8 text does not parse as a JSON object.
 */
package util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the app's data files.
 */
public final class AppFileDirs {

    /**
     * Returns the JSON object held in the file at path, or null when the file is missing or holds
     * no JSON object.
     */
    public final JSONObject readJson(String path) {
        File file = new File(path);
        // Absent paths and directories both fail isFile, so they return null before any read is
        // tried.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
