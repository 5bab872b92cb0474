/*
 * Keeps per-dimension rainbow settings as JSON files in a "rainbows" folder under the game config
 * directory, and mirrors them in memory as instances of this class. At common setup, createConfigs
 * fills an empty folder with overworld and aether files. In a non-empty folder it runs only when
 * the global auto-update startup option is on, and then rewrites each file whose version check
 * passes and whose own shouldAutoUpdate is true. Later, updateConfigs syncs the static DATA_CACHE
 * and LAST_MODIFIED_TIMES with the folder by adding new files, reloading changed ones and dropping
 * deleted ones, and getDataList filters that cache by a level's dimension. readJsonFile and
 * createFile are the shared read and pretty-printed write helpers.
 */
package rainbows.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.Tuple;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

import rainbows.Rainbows;
import rainbows.config.Config;

/**
 * Each instance holds the values parsed from one config file, while the static members hold the
 * shared cache, the defaults and the file helpers.
 */
public class RainbowsData {

    /**
     * HIGHEST priority makes this listener run before any lower-priority listeners of the common
     * setup event on the same bus.
     */
    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(EventPriority.HIGHEST, RainbowsData::createConfigsOnSetup);
    }

    /**
     * Thin adapter so createConfigs can be reached from the event bus and also called directly
     * without an event.
     */
    public static void createConfigsOnSetup(final FMLCommonSetupEvent event) {
        RainbowsData.createConfigs();
    }

    /**
     * Three outcomes depend on the folder's contents: an empty folder gets both default files, a
     * non-empty folder is scanned only when the global auto-update option is on, and a non-empty
     * folder with that option off is left untouched.
     */
    public static void createConfigs() {
        Path configPath = FMLPaths.CONFIGDIR.get();
        File subDir = new File(configPath.toString(), "rainbows");
        // If the subdirectory doesn't exist, create it
        if (!subDir.exists()) {
            // The result of mkdirs is not checked; if the folder still cannot be created, or the
            // path is a plain file, the isDirectory guard below skips all work.
            subDir.mkdirs();
        }
        if (subDir.isDirectory()) {
            String configSubDir = subDir.getPath();
            // list() is called again in the else-if, so a file added between the two calls changes
            // which branch runs.
            if (subDir.list().length > 0 && Config.STARTUP.globalShouldAutoUpdate.get()) {
                // Loop through files in the folder and check version and shouldAutoUpdate in each file
                for (File file : subDir.listFiles()) {
                    if (file.isFile() && file.getName().endsWith(".json")) {
                        JsonObject jsonObject = readJsonFile(file.getPath());
                        if (jsonObject != null) {
                            // A file with no "version" key passes DEFAULT_VERSION ("0") to the
                            // comparison, and only a result of 1 or more counts as old.
                            boolean isOld = RHelpers.compareVersions(RHelpers.getAsString(jsonObject, "version", DEFAULT_VERSION)) >= 1;
                            boolean shouldUpdate = RHelpers.getAsBoolean(jsonObject, "shouldAutoUpdate", DEFAULT_SHOULD_AUTO_UPDATE);
                            if (shouldUpdate && isOld) {
                                // The two built-in file names are rebuilt from scratch, which
                                // replaces their dimension and biome lists with the built-in ones;
                                // any other file name goes through updateConfigValues, which keeps
                                // those lists and shouldAutoUpdate.
                                if (file.getName().equals(RainbowsData.OVERWORLD)) {
                                    createOverworldConfig(configSubDir, file.getName());
                                } else if (file.getName().equals(RainbowsData.AETHER)) {
                                    createAetherConfig(configSubDir, file.getName());
                                } else {
                                    updateConfigValues(file, configSubDir, jsonObject);
                                }
                            }
                        }
                    }
                }
            } else if (subDir.list().length <= 0) {
                // Folder is empty; create both
                createOverworldConfig(configSubDir, RainbowsData.OVERWORLD);
                createAetherConfig(configSubDir, RainbowsData.AETHER);
            }
        }
    }

    /**
     * Computed once when the class initializes; it is written into every created or reset file.
     */
    public static final String CURRENT_VERSION = RHelpers.getVersion().toString();
    /**
     * Holds one instance per successfully loaded file, and the same instance is also stored as the
     * B value in LAST_MODIFIED_TIMES, so cleanup can find and remove it from this list.
     */
    public static final List<RainbowsData> DATA_CACHE = new ArrayList<>();
    /**
     * Keyed by the file path as returned by File.getPath(); A is the lastModified time in
     * milliseconds seen at the last load, B is the instance loaded from that path.
     */
    public static final Map<String, Tuple<Long, RainbowsData>> LAST_MODIFIED_TIMES = new HashMap<>();
    public static final String OVERWORLD = "overworld.json";
    public static final String AETHER = "aether.json";
    public static final String THE_END = "the_end.json";
    /**
     * Used whenever a file lacks a "version" key, both on read and in the startup version check.
     */
    public static final String DEFAULT_VERSION = "0";
    public static final boolean DEFAULT_SHOULD_AUTO_UPDATE = true;
    /**
     * Each DEFAULT_ constant serves both as the fallback passed when reading a key and as the
     * value written into new or reset files, so changing one changes both paths.
     */
    public static final int DEFAULT_RAINBOW_DETAIL = 50;
    public static final double DEFAULT_RAINBOW_WIDTH_DEG = 42.0;
    public static final double DEFAULT_RAINBOW_HEIGHT_DEG = 42.0;
    public static final double DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG = 52.0;
    public static final double DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG = 52.0;
    public static final double DEFAULT_RAINBOW_DOUBLE_THICKNESS = 1.01;
    public static final double DEFAULT_RAINBOW_DISTANCE = 500.0;
    public static final double DEFAULT_RAINBOW_HEIGHT_OFFSET = 0.0;
    public static final double DEFAULT_RAINBOW_ALPHA = 0.4;
    public static final double DEFAULT_RAINBOW_DOUBLE_ALPHA = 0.2;
    public static final double DEFAULT_RAINBOW_SPEED = 1.0;
    public static final double DEFAULT_RAINBOW_DOUBLE_SPEED = 0.001;
    public static final double DEFAULT_RAINBOW_THICKNESS = 0.98;
    public static final double DEFAULT_ALPHA_RED = 0.5;
    public static final double DEFAULT_ALPHA_ORANGE = 0.5;
    public static final double DEFAULT_ALPHA_YELLOW = 0.5;
    public static final double DEFAULT_ALPHA_GREEN = 0.5;
    public static final double DEFAULT_ALPHA_CYAN = 0.5;
    public static final double DEFAULT_ALPHA_BLUE = 0.5;
    public static final double DEFAULT_ALPHA_VIOLET = 0.5;
    public static final double DEFAULT_ALPHA_WHITE = 0.25;

    // Rainbow Data
    public String version;
    /**
     * Per-file flag, checked at startup together with the global option; both must be true before
     * the file is rewritten.
     */
    public boolean shouldAutoUpdate;
    /**
     * Entries are compared with level.dimension().location().toString(), so they must use the same
     * namespaced form, such as "minecraft:overworld". After a successful updateConfig this is
     * never null and is empty when the key is missing.
     */
    public List<String> allowedDimensions;
    /**
     * Replaced by a new list on each successful load and left empty when the key is missing.
     */
    public List<String> allowedBiomes;
    public int rainbowDetail;
    public double rainbowWidthDeg;
    public double rainbowHeightDeg;
    public double rainbowDoubleWidthDeg;
    public double rainbowDoubleHeightDeg;
    public double rainbowDoubleThickness;
    public double rainbowDistance;
    public double rainbowHeightOffset;
    public double rainbowAlpha;
    public double rainbowDoubleAlpha;
    public double rainbowSpeed;
    public double rainbowDoubleSpeed;
    public double rainbowThickness;
    public double alphaRed;
    public double alphaOrange;
    public double alphaYellow;
    public double alphaGreen;
    public double alphaCyan;
    public double alphaBlue;
    public double alphaViolet;
    public double alphaWhite;

    // Reading the config
    public boolean updateConfig(File configFile) {
        JsonObject data = readJsonFile(configFile.getPath());
        if (data != null && data.isJsonObject()) {
            this.version = RHelpers.getAsString(data, "version", DEFAULT_VERSION);
            this.shouldAutoUpdate = RHelpers.getAsBoolean(data, "shouldAutoUpdate", DEFAULT_SHOULD_AUTO_UPDATE);
            List<String> dimensions = new ArrayList<>();
            // getAsJsonArray yields null for a missing key, which is what leaves the list empty
            // instead of failing.
            if (data.getAsJsonArray("allowedDimensions") != null) {
                for (JsonElement element : data.getAsJsonArray("allowedDimensions")) {
                    dimensions.add(element.getAsString());
                }
            }
            // A fresh list is assigned instead of appending, so a reload fully replaces the
            // entries from the previous load.
            this.allowedDimensions = dimensions;
            List<String> biomes = new ArrayList<>();
            if (data.getAsJsonArray("allowedBiomes") != null) {
                for (JsonElement element : data.getAsJsonArray("allowedBiomes")) {
                    biomes.add(element.getAsString());
                }
            }
            this.allowedBiomes = biomes;
            // Each read passes the matching DEFAULT_ constant to RHelpers as the fallback value
            // for that key.
            this.rainbowDetail = RHelpers.getAsInt(data, "rainbowDetail", DEFAULT_RAINBOW_DETAIL);
            this.rainbowWidthDeg = RHelpers.getAsDouble(data, "rainbowWidthDeg", DEFAULT_RAINBOW_WIDTH_DEG);
            this.rainbowHeightDeg = RHelpers.getAsDouble(data, "rainbowHeightDeg", DEFAULT_RAINBOW_HEIGHT_DEG);
            this.rainbowDoubleWidthDeg = RHelpers.getAsDouble(data, "rainbowDoubleWidthDeg", DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG);
            this.rainbowDoubleHeightDeg = RHelpers.getAsDouble(data, "rainbowDoubleHeightDeg", DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG);
            this.rainbowDoubleThickness = RHelpers.getAsDouble(data, "rainbowDoubleThickness", DEFAULT_RAINBOW_DOUBLE_THICKNESS);
            this.rainbowDistance = RHelpers.getAsDouble(data, "rainbowDistance", DEFAULT_RAINBOW_DISTANCE);
            this.rainbowHeightOffset = RHelpers.getAsDouble(data, "rainbowHeightOffset", DEFAULT_RAINBOW_HEIGHT_OFFSET);
            this.rainbowAlpha = RHelpers.getAsDouble(data, "rainbowAlpha", DEFAULT_RAINBOW_ALPHA);
            this.rainbowDoubleAlpha = RHelpers.getAsDouble(data, "rainbowDoubleAlpha", DEFAULT_RAINBOW_DOUBLE_ALPHA);
            this.rainbowSpeed = RHelpers.getAsDouble(data, "rainbowSpeed", DEFAULT_RAINBOW_SPEED);
            this.rainbowDoubleSpeed = RHelpers.getAsDouble(data, "rainbowDoubleSpeed", DEFAULT_RAINBOW_DOUBLE_SPEED);
            this.rainbowThickness = RHelpers.getAsDouble(data, "rainbowThickness", DEFAULT_RAINBOW_THICKNESS);
            this.alphaRed = RHelpers.getAsDouble(data, "alphaRed", DEFAULT_ALPHA_RED);
            this.alphaOrange = RHelpers.getAsDouble(data, "alphaOrange", DEFAULT_ALPHA_ORANGE);
            this.alphaYellow = RHelpers.getAsDouble(data, "alphaYellow", DEFAULT_ALPHA_YELLOW);
            this.alphaGreen = RHelpers.getAsDouble(data, "alphaGreen", DEFAULT_ALPHA_GREEN);
            this.alphaCyan = RHelpers.getAsDouble(data, "alphaCyan", DEFAULT_ALPHA_CYAN);
            this.alphaBlue = RHelpers.getAsDouble(data, "alphaBlue", DEFAULT_ALPHA_BLUE);
            this.alphaViolet = RHelpers.getAsDouble(data, "alphaViolet", DEFAULT_ALPHA_VIOLET);
            this.alphaWhite = RHelpers.getAsDouble(data, "alphaWhite", DEFAULT_ALPHA_WHITE);
            return true;
        }
        return false;
    }

    /**
     * Scans the whole cache, so it only sees files that updateConfigs has already loaded. A config
     * listing several dimensions matches each of them, and several configs can match one
     * dimension. The result is a new list, so callers can change it without touching DATA_CACHE;
     * it is empty when nothing matches.
     */
    public static List<RainbowsData> getDataList(Level level) {
        List<RainbowsData> dataList = new ArrayList<RainbowsData>();
        String dimension = level.dimension().location().toString();
        for (RainbowsData data : DATA_CACHE) {
            if (data.allowedDimensions.contains(dimension)) {
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * First loads new files and reloads changed ones while recording every JSON path seen, then
     * drops map and cache entries whose path was not seen. If the folder is missing, nothing is
     * seen, so every tracked entry is dropped.
     */
    public static void updateConfigs() {
        File subDir = getSubDirPath().toFile();
        List<String> paths = new ArrayList<>();
        if (subDir.exists() && subDir.isDirectory()) {
            // Loop through .json files in the subdirectory
            for (File file : subDir.listFiles()) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    String path = file.getPath();
                    paths.add(path);
                    // Load new configs, reload those whose last modified time changed
                    if (!LAST_MODIFIED_TIMES.containsKey(path)) {
                        RainbowsData data = new RainbowsData();
                        if (data.updateConfig(file)) {
                            DATA_CACHE.add(data);
                            LAST_MODIFIED_TIMES.put(path, new Tuple<>(file.lastModified(), data));
                        }
                    } else if (LAST_MODIFIED_TIMES.get(path).getA() != file.lastModified()) {
                        // The timestamp is stored before the reload, so a file that fails to parse
                        // is not retried until it changes again, and the instance keeps its
                        // earlier values meanwhile.
                        LAST_MODIFIED_TIMES.get(path).setA(file.lastModified());
                        if (!LAST_MODIFIED_TIMES.get(path).getB().updateConfig(file)) {
                            Rainbows.LOGGER.warn("There was an error loading config: " + path);
                        }
                    }
                }
            }
        }

        // Clean up any entries in the map that no longer exist in the folder
        if (!LAST_MODIFIED_TIMES.isEmpty()) {
            // Iterating over a copy of the keys allows entries to be removed from the map inside
            // the loop without a ConcurrentModificationException.
            Set<String> keys = new HashSet<>(LAST_MODIFIED_TIMES.keySet());
            List<RainbowsData> items = new ArrayList<>();
            for (String dataPath : keys) {
                if (!paths.contains(dataPath)) {
                    // The instance is read out before its mapping is removed, because the map is
                    // the only link from a path to its cached object.
                    items.add(LAST_MODIFIED_TIMES.get(dataPath).getB());
                    LAST_MODIFIED_TIMES.remove(dataPath);
                }
            }
            if (!items.isEmpty()) {
                for (RainbowsData data : items) {
                    // Removal happens after the loop, so each stale instance leaves DATA_CACHE
                    // exactly once.
                    DATA_CACHE.remove(data);
                }
            }
        }
    }

    /**
     * Reads from disk on every call and does not use or change the cache. It returns the first
     * JSON file whose allowedDimensions contains the given id, and File.listFiles gives no
     * guaranteed order, so with overlapping files the winner is not fixed. It returns null when
     * the folder is missing or nothing matches.
     */
    public static File readConfigs(String dimension) {
        File subDir = getSubDirPath().toFile();
        if (subDir.exists() && subDir.isDirectory()) {
            // Loop through .json files in the subdirectory
            for (File file : subDir.listFiles()) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    JsonObject jsonObject = readJsonFile(file.getPath());
                    if (jsonObject != null) {
                        // A missing key gives null, which leaves the dimension list empty so the
                        // file cannot match.
                        JsonArray allowedDimensions = jsonObject.getAsJsonArray("allowedDimensions");
                        List<String> dimensions = new ArrayList<>();
                        if (allowedDimensions != null) {
                            for (JsonElement element : allowedDimensions) {
                                dimensions.add(element.getAsString());
                            }
                        }
                        if (allowedDimensions != null && dimensions.contains(dimension)) {
                            return file; // Return if dimension is listed in the file
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null on a missing or unreadable file, on a syntax error, or when the top-level value
     * is not an object (for example an array); errors are printed to standard error rather than
     * thrown.
     */
    public static JsonObject readJsonFile(String filePath) {
        try (FileReader reader = new FileReader(filePath)) {
            JsonElement element = JsonParser.parseReader(reader);
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returning the path
    public static Path getSubDirPath() {
        Path configPath = FMLPaths.CONFIGDIR.get();
        File subDir = new File(configPath.toString(), "rainbows");
        return subDir.toPath();
    }

    // Reset config values that differ from the current defaults
    public static void updateConfigValues(File file, String folderPath, JsonObject inputJson) {
        // Create a deep copy of the input JsonObject
        JsonObject jsonObject = inputJson.deepCopy();
        // A stored version that differs in any way, including a newer one, is replaced by
        // CURRENT_VERSION.
        if (!jsonObject.has("version") || !jsonObject.get("version").getAsString().equals(CURRENT_VERSION)) {
            jsonObject.addProperty("version", CURRENT_VERSION);
        }
        // The int default is widened for the double comparison. For example, a stored 50 is left
        // as it is, while 64 or 50.5 is reset to 50.
        if (!jsonObject.has("rainbowDetail") || jsonObject.get("rainbowDetail").getAsDouble() != DEFAULT_RAINBOW_DETAIL) {
            jsonObject.addProperty("rainbowDetail", DEFAULT_RAINBOW_DETAIL);
        }
        if (!jsonObject.has("rainbowWidthDeg") || jsonObject.get("rainbowWidthDeg").getAsDouble() != DEFAULT_RAINBOW_WIDTH_DEG) {
            jsonObject.addProperty("rainbowWidthDeg", DEFAULT_RAINBOW_WIDTH_DEG);
        }
        if (!jsonObject.has("rainbowHeightDeg") || jsonObject.get("rainbowHeightDeg").getAsDouble() != DEFAULT_RAINBOW_HEIGHT_DEG) {
            jsonObject.addProperty("rainbowHeightDeg", DEFAULT_RAINBOW_HEIGHT_DEG);
        }
        if (!jsonObject.has("rainbowDoubleWidthDeg") || jsonObject.get("rainbowDoubleWidthDeg").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG) {
            jsonObject.addProperty("rainbowDoubleWidthDeg", DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG);
        }
        if (!jsonObject.has("rainbowDoubleHeightDeg") || jsonObject.get("rainbowDoubleHeightDeg").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG) {
            jsonObject.addProperty("rainbowDoubleHeightDeg", DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG);
        }
        if (!jsonObject.has("rainbowDoubleThickness") || jsonObject.get("rainbowDoubleThickness").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_THICKNESS) {
            jsonObject.addProperty("rainbowDoubleThickness", DEFAULT_RAINBOW_DOUBLE_THICKNESS);
        }
        if (!jsonObject.has("rainbowDistance") || jsonObject.get("rainbowDistance").getAsDouble() != DEFAULT_RAINBOW_DISTANCE) {
            jsonObject.addProperty("rainbowDistance", DEFAULT_RAINBOW_DISTANCE);
        }
        if (!jsonObject.has("rainbowHeightOffset") || jsonObject.get("rainbowHeightOffset").getAsDouble() != DEFAULT_RAINBOW_HEIGHT_OFFSET) {
            jsonObject.addProperty("rainbowHeightOffset", DEFAULT_RAINBOW_HEIGHT_OFFSET);
        }
        if (!jsonObject.has("rainbowAlpha") || jsonObject.get("rainbowAlpha").getAsDouble() != DEFAULT_RAINBOW_ALPHA) {
            jsonObject.addProperty("rainbowAlpha", DEFAULT_RAINBOW_ALPHA);
        }
        if (!jsonObject.has("rainbowDoubleAlpha") || jsonObject.get("rainbowDoubleAlpha").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_ALPHA) {
            jsonObject.addProperty("rainbowDoubleAlpha", DEFAULT_RAINBOW_DOUBLE_ALPHA);
        }
        if (!jsonObject.has("rainbowSpeed") || jsonObject.get("rainbowSpeed").getAsDouble() != DEFAULT_RAINBOW_SPEED) {
            jsonObject.addProperty("rainbowSpeed", DEFAULT_RAINBOW_SPEED);
        }
        if (!jsonObject.has("rainbowDoubleSpeed") || jsonObject.get("rainbowDoubleSpeed").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_SPEED) {
            jsonObject.addProperty("rainbowDoubleSpeed", DEFAULT_RAINBOW_DOUBLE_SPEED);
        }
        if (!jsonObject.has("rainbowThickness") || jsonObject.get("rainbowThickness").getAsDouble() != DEFAULT_RAINBOW_THICKNESS) {
            jsonObject.addProperty("rainbowThickness", DEFAULT_RAINBOW_THICKNESS);
        }
        if (!jsonObject.has("alphaRed") || jsonObject.get("alphaRed").getAsDouble() != DEFAULT_ALPHA_RED) {
            jsonObject.addProperty("alphaRed", DEFAULT_ALPHA_RED);
        }
        if (!jsonObject.has("alphaOrange") || jsonObject.get("alphaOrange").getAsDouble() != DEFAULT_ALPHA_ORANGE) {
            jsonObject.addProperty("alphaOrange", DEFAULT_ALPHA_ORANGE);
        }
        if (!jsonObject.has("alphaYellow") || jsonObject.get("alphaYellow").getAsDouble() != DEFAULT_ALPHA_YELLOW) {
            jsonObject.addProperty("alphaYellow", DEFAULT_ALPHA_YELLOW);
        }
        if (!jsonObject.has("alphaGreen") || jsonObject.get("alphaGreen").getAsDouble() != DEFAULT_ALPHA_GREEN) {
            jsonObject.addProperty("alphaGreen", DEFAULT_ALPHA_GREEN);
        }
        if (!jsonObject.has("alphaCyan") || jsonObject.get("alphaCyan").getAsDouble() != DEFAULT_ALPHA_CYAN) {
            jsonObject.addProperty("alphaCyan", DEFAULT_ALPHA_CYAN);
        }
        if (!jsonObject.has("alphaBlue") || jsonObject.get("alphaBlue").getAsDouble() != DEFAULT_ALPHA_BLUE) {
            jsonObject.addProperty("alphaBlue", DEFAULT_ALPHA_BLUE);
        }
        if (!jsonObject.has("alphaViolet") || jsonObject.get("alphaViolet").getAsDouble() != DEFAULT_ALPHA_VIOLET) {
            jsonObject.addProperty("alphaViolet", DEFAULT_ALPHA_VIOLET);
        }
        if (!jsonObject.has("alphaWhite") || jsonObject.get("alphaWhite").getAsDouble() != DEFAULT_ALPHA_WHITE) {
            jsonObject.addProperty("alphaWhite", DEFAULT_ALPHA_WHITE);
        }
        // Write the updated values back to the config file
        createFile(jsonObject, folderPath + File.separator + file.getName());
    }

    // Automatically creating a config file for the Overworld
    public static void createOverworldConfig(String folderPath, String fileName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", CURRENT_VERSION);
        jsonObject.addProperty("shouldAutoUpdate", DEFAULT_SHOULD_AUTO_UPDATE);
        // Dimensions
        JsonArray allowedDimensions = new JsonArray();
        allowedDimensions.add("minecraft:overworld");
        jsonObject.add("allowedDimensions", allowedDimensions);
        // Biomes
        JsonArray allowedBiomes = new JsonArray();
        // An empty array is written so the key is present and visible for editing, and it reads
        // back as an empty biome list.
        jsonObject.add("allowedBiomes", allowedBiomes);
        jsonObject.addProperty("rainbowDetail", DEFAULT_RAINBOW_DETAIL);
        jsonObject.addProperty("rainbowWidthDeg", DEFAULT_RAINBOW_WIDTH_DEG);
        jsonObject.addProperty("rainbowHeightDeg", DEFAULT_RAINBOW_HEIGHT_DEG);
        jsonObject.addProperty("rainbowDoubleWidthDeg", DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG);
        jsonObject.addProperty("rainbowDoubleHeightDeg", DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG);
        jsonObject.addProperty("rainbowDoubleThickness", DEFAULT_RAINBOW_DOUBLE_THICKNESS);
        jsonObject.addProperty("rainbowDistance", DEFAULT_RAINBOW_DISTANCE);
        jsonObject.addProperty("rainbowHeightOffset", DEFAULT_RAINBOW_HEIGHT_OFFSET);
        jsonObject.addProperty("rainbowAlpha", DEFAULT_RAINBOW_ALPHA);
        jsonObject.addProperty("rainbowDoubleAlpha", DEFAULT_RAINBOW_DOUBLE_ALPHA);
        jsonObject.addProperty("rainbowSpeed", DEFAULT_RAINBOW_SPEED);
        jsonObject.addProperty("rainbowDoubleSpeed", DEFAULT_RAINBOW_DOUBLE_SPEED);
        jsonObject.addProperty("rainbowThickness", DEFAULT_RAINBOW_THICKNESS);
        jsonObject.addProperty("alphaRed", DEFAULT_ALPHA_RED);
        jsonObject.addProperty("alphaOrange", DEFAULT_ALPHA_ORANGE);
        jsonObject.addProperty("alphaYellow", DEFAULT_ALPHA_YELLOW);
        jsonObject.addProperty("alphaGreen", DEFAULT_ALPHA_GREEN);
        jsonObject.addProperty("alphaCyan", DEFAULT_ALPHA_CYAN);
        jsonObject.addProperty("alphaBlue", DEFAULT_ALPHA_BLUE);
        jsonObject.addProperty("alphaViolet", DEFAULT_ALPHA_VIOLET);
        jsonObject.addProperty("alphaWhite", DEFAULT_ALPHA_WHITE);
        createFile(jsonObject, folderPath + File.separator + fileName);
    }

    // Automatically creating a config file for the Aether
    public static void createAetherConfig(String folderPath, String fileName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", CURRENT_VERSION);
        jsonObject.addProperty("shouldAutoUpdate", DEFAULT_SHOULD_AUTO_UPDATE);
        // Dimensions
        JsonArray allowedDimensions = new JsonArray();
        // Users can add further dimension ids to this array in the written file, and getDataList
        // and readConfigs will then match those dimensions too.
        allowedDimensions.add("aether:the_aether");
        jsonObject.add("allowedDimensions", allowedDimensions);
        // Biomes
        JsonArray allowedBiomes = new JsonArray();
        jsonObject.add("allowedBiomes", allowedBiomes);
        jsonObject.addProperty("rainbowDetail", DEFAULT_RAINBOW_DETAIL);
        jsonObject.addProperty("rainbowWidthDeg", DEFAULT_RAINBOW_WIDTH_DEG);
        jsonObject.addProperty("rainbowHeightDeg", DEFAULT_RAINBOW_HEIGHT_DEG);
        jsonObject.addProperty("rainbowDoubleWidthDeg", DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG);
        jsonObject.addProperty("rainbowDoubleHeightDeg", DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG);
        jsonObject.addProperty("rainbowDoubleThickness", DEFAULT_RAINBOW_DOUBLE_THICKNESS);
        jsonObject.addProperty("rainbowDistance", DEFAULT_RAINBOW_DISTANCE);
        jsonObject.addProperty("rainbowHeightOffset", DEFAULT_RAINBOW_HEIGHT_OFFSET);
        jsonObject.addProperty("rainbowAlpha", DEFAULT_RAINBOW_ALPHA);
        jsonObject.addProperty("rainbowDoubleAlpha", DEFAULT_RAINBOW_DOUBLE_ALPHA);
        jsonObject.addProperty("rainbowSpeed", DEFAULT_RAINBOW_SPEED);
        jsonObject.addProperty("rainbowDoubleSpeed", DEFAULT_RAINBOW_DOUBLE_SPEED);
        jsonObject.addProperty("rainbowThickness", DEFAULT_RAINBOW_THICKNESS);
        jsonObject.addProperty("alphaRed", DEFAULT_ALPHA_RED);
        jsonObject.addProperty("alphaOrange", DEFAULT_ALPHA_ORANGE);
        jsonObject.addProperty("alphaYellow", DEFAULT_ALPHA_YELLOW);
        jsonObject.addProperty("alphaGreen", DEFAULT_ALPHA_GREEN);
        jsonObject.addProperty("alphaCyan", DEFAULT_ALPHA_CYAN);
        jsonObject.addProperty("alphaBlue", DEFAULT_ALPHA_BLUE);
        jsonObject.addProperty("alphaViolet", DEFAULT_ALPHA_VIOLET);
        jsonObject.addProperty("alphaWhite", DEFAULT_ALPHA_WHITE);
        createFile(jsonObject, folderPath + File.separator + fileName);
    }

    // Method to write JSON file
    public static void createFile(JsonObject jsonObject, String filePath) {
        try (FileWriter writer = new FileWriter(filePath)) {
            // A new pretty-printing Gson is built on every call, so written files are indented for
            // hand editing.
            Gson gson = new GsonBuilder().setPrettyPrinting().create(); // Use GsonBuilder for pretty printing
            String pretty = gson.toJson(jsonObject);
            writer.write(pretty);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
