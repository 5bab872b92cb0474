package rainbows.util;

import com.google.gson.JsonObject;

import java.util.SplittableRandom;

import net.neoforged.fml.ModList;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import rainbows.Rainbows;

public class RHelpers {

    // This mod's version, as its neoforge.mods.toml gives it
    public static ArtifactVersion getVersion() {
        return ModList.get().getModContainerById(Rainbows.MODID).orElseThrow().getModInfo().getVersion();
    }

    /**
     * 1 or more when this mod's version is newer than the one given, 0 when they are equal and below
     * 0 when it is older, in Maven's version ordering.
     */
    public static int compareVersions(String version) {
        return getVersion().compareTo(new DefaultArtifactVersion(version));
    }

    // Each getter returns the fallback when the key is missing
    public static String getAsString(JsonObject json, String key, String fallback) {
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    public static boolean getAsBoolean(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }

    public static int getAsInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    public static double getAsDouble(JsonObject json, String key, double fallback) {
        return json.has(key) ? json.get(key).getAsDouble() : fallback;
    }

    /**
     * Smooth value noise of x between min and max: each octave doubles the frequency and halves the
     * weight. The same x and seed always give the same value.
     */
    public static double noise(double x, long seed, int octaves, double min, double max, double frequency) {
        double sum = 0;
        double weight = 1;
        double weights = 0;
        for (int octave = 0; octave < octaves; octave++) {
            double position = x * frequency * (1 << octave);
            long cell = (long) Math.floor(position);
            double t = position - cell;
            // Smoothstep, so the slope is 0 at every whole number
            t = t * t * (3 - 2 * t);
            double start = lattice(cell, seed + octave);
            sum += weight * (start + t * (lattice(cell + 1, seed + octave) - start));
            weights += weight;
            weight *= 0.5;
        }
        return min + (max - min) * sum / weights;
    }

    // A repeatable value from 0 to 1 for a whole-number point
    private static double lattice(long cell, long seed) {
        return new SplittableRandom(seed ^ cell * 0x9E3779B97F4A7C15L).nextDouble();
    }
}
