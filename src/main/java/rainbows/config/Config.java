/*
 * Builds the startup spec once, in a static block. ModConfigSpec.Builder.configure runs the
 * constructor to define three values and returns the Config holding them together with the
 * finished spec. Rainbows registers STARTUP_SPEC as the STARTUP config, and code reads the values
 * through STARTUP.
 */
package rainbows.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

import rainbows.util.RainbowsData;

/**
 * The startup config, read from config/rainbows-startup.toml. It holds the global settings; each
 * rainbow has its own file in config/rainbows.
 */
public class Config {
    public static final Config STARTUP;
    public static final ModConfigSpec STARTUP_SPEC;

    static {
        // Both halves of the pair come from one builder pass, so STARTUP's value fields belong to
        // STARTUP_SPEC.
        Pair<Config, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(Config::new);
        STARTUP = pair.getLeft();
        STARTUP_SPEC = pair.getRight();
    }

    public final ModConfigSpec.BooleanValue globalShouldAutoUpdate;
    public final ModConfigSpec.BooleanValue globalDetailOverride;
    public final ModConfigSpec.IntValue rainbowDetail;

    Config(ModConfigSpec.Builder builder) {
        globalShouldAutoUpdate = builder.comment("Rewrite old rainbow files whose shouldAutoUpdate is true with the current defaults on startup")
                .define("globalShouldAutoUpdate", true);
        globalDetailOverride = builder.comment("Use rainbowDetail below for every rainbow instead of each file's own")
                .define("globalDetailOverride", false);
        // The lower bound of 0 is allowed. The tests set 8 here, and FAST graphics then quarters
        // it to 2 segments.
        rainbowDetail = builder.comment("Segments of every rainbow while globalDetailOverride is true")
                .defineInRange("rainbowDetail", RainbowsData.DEFAULT_RAINBOW_DETAIL, 0, Integer.MAX_VALUE);
    }
}
