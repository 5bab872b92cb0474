/*
 * Covers how rainbow config files are written, updated and reloaded. Setup tests check the
 * defaults written into an empty folder, and which old files setup rewrites and which it leaves
 * alone. Tick tests write, edit, corrupt and delete a file and check the loaded list after each
 * tick. The rainbow helper builds files with distance 9 and the plains biome, so a value of 9
 * shows that a file was left untouched.
 */
package rainbows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import rainbows.util.RainbowsData;

/**
 * Each test inherits GameTest's fresh folder and cleared caches.
 */
class RainbowsDataTest extends GameTest {

    @Test
    void setupWritesDefaultConfigsIntoAnEmptyFolder() {
        start();
        JsonObject overworld = read(RainbowsData.OVERWORLD);
        JsonObject aether = read(RainbowsData.AETHER);
        assertEquals("[\"minecraft:overworld\"]", overworld.get("allowedDimensions").toString());
        assertEquals("[\"aether:the_aether\"]", aether.get("allowedDimensions").toString());
        // The default overworld file is checked against the literal "1.0.0", while the aether file
        // is checked against CURRENT_VERSION.
        assertEquals("1.0.0", overworld.get("version").getAsString());
        assertEquals(RainbowsData.CURRENT_VERSION, aether.get("version").getAsString());
    }

    @Test
    void setupUpdatesOldFilesThatAllowIt() throws Exception {
        // file("") is the config/rainbows folder itself; it must exist before the writes.
        Files.createDirectories(file(""));
        // Of these four, only old.json has both an older version and shouldAutoUpdate true.
        // kept.json opts out, current.json equals the current version and newer.json is ahead of
        // it.
        write("old.json", rainbow("0.9", true, "aether_ii:highlands"));
        write("kept.json", rainbow("0.9", false, "aether_ii:highlands"));
        write("current.json", rainbow("1.0.0", true, "aether_ii:highlands"));
        write("newer.json", rainbow("2.0", true, "aether_ii:highlands"));
        // No version counts as the oldest
        JsonObject overworld = rainbow("0.9", true, "minecraft:the_end");
        overworld.remove("version");
        write(RainbowsData.OVERWORLD, overworld);
        start();

        JsonObject old = read("old.json");
        // The rewritten file takes the current version and the default distance but keeps its own
        // dimensions and biomes.
        assertEquals("1.0.0", old.get("version").getAsString());
        assertEquals(RainbowsData.DEFAULT_RAINBOW_DISTANCE, old.get("rainbowDistance").getAsDouble());
        assertEquals("[\"aether_ii:highlands\"]", old.get("allowedDimensions").toString());
        assertEquals("[\"minecraft:plains\"]", old.get("allowedBiomes").toString());
        assertEquals(9.0, read("kept.json").get("rainbowDistance").getAsDouble());
        assertEquals(9.0, read("current.json").get("rainbowDistance").getAsDouble());
        assertEquals(9.0, read("newer.json").get("rainbowDistance").getAsDouble());
        // overworld.json is written anew, its dimensions and biomes too
        assertEquals("[\"minecraft:overworld\"]", read(RainbowsData.OVERWORLD).get("allowedDimensions").toString());
        assertEquals("[]", read(RainbowsData.OVERWORLD).get("allowedBiomes").toString());
        // When the folder already holds files, setup does not add the aether default.
        assertTrue(Files.notExists(file(RainbowsData.AETHER)));
    }

    @Test
    void startupConfigCanTurnAutoUpdateOff() throws Exception {
        // Overrides globalShouldAutoUpdate, so old.json stays at version 0.9 and distance 9 even
        // though it allows updates.
        startupConfig("globalShouldAutoUpdate = false\n");
        Files.createDirectories(file(""));
        write("old.json", rainbow("0.9", true, "aether_ii:highlands"));
        start();
        assertEquals(9.0, read("old.json").get("rainbowDistance").getAsDouble());
        assertEquals("0.9", read("old.json").get("version").getAsString());
    }

    @Test
    void ticksFollowTheConfigFolder() throws Exception {
        start();
        enter("aether_ii:highlands", "minecraft:plains");
        // Neither default file lists aether_ii:highlands, so nothing applies yet.
        assertTrue(RainbowsData.getDataList(level).isEmpty());

        write("highlands.json", rainbow("1.0.0", true, "aether_ii:highlands"));
        // The new file loads only on the tick after it is written.
        tick();
        assertEquals(9.0, RainbowsData.getDataList(level).get(0).rainbowDistance);

        edit("highlands.json", "rainbowDistance", new JsonPrimitive(7.0));
        tick();
        assertEquals(7.0, RainbowsData.getDataList(level).get(0).rainbowDistance);

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures standard error, where the warning is expected to appear.
        System.setErr(new PrintStream(log, true));
        try {
            // A JSON array rather than an object, with its timestamp moved on so the next tick
            // treats it as changed.
            Files.writeString(file("highlands.json"), "[\"not a rainbow\"]");
            file("highlands.json").toFile().setLastModified(file("highlands.json").toFile().lastModified() + 2000);
            tick();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("WARN rainbows - There was an error loading config: " + file("highlands.json")));
        // After the bad edit, the last data that loaded (distance 7) is kept.
        assertEquals(7.0, RainbowsData.getDataList(level).get(0).rainbowDistance);

        Files.delete(file("highlands.json"));
        tick();
        assertTrue(RainbowsData.getDataList(level).isEmpty());
        // After the delete, only the two default files remain cached.
        assertEquals(2, RainbowsData.DATA_CACHE.size());
    }

    @Test
    void readConfigsFindsTheFileThatListsADimension() {
        start();
        // Returns the File whose list contains the dimension, or null when no file lists it.
        assertEquals(file(RainbowsData.AETHER).toFile(), RainbowsData.readConfigs("aether:the_aether"));
        assertNull(RainbowsData.readConfigs("minecraft:the_nether"));
    }

    // A rainbow file with distance 9 and the plains biome
    static JsonObject rainbow(String version, boolean shouldAutoUpdate, String dimension) {
        // Every field a test reads back is set here, so the test can tell a rewrite from an
        // untouched file.
        JsonObject json = new JsonObject();
        json.addProperty("version", version);
        json.addProperty("shouldAutoUpdate", shouldAutoUpdate);
        JsonArray dimensions = new JsonArray();
        dimensions.add(dimension);
        json.add("allowedDimensions", dimensions);
        json.add("allowedBiomes", JsonParser.parseString("[\"minecraft:plains\"]"));
        json.addProperty("rainbowDistance", 9.0);
        return json;
    }
}
