/*
 * Checks the rainbow that each sky handler draws, by reading the meshes collected from one frame.
 * Each test starts the mod, enters a dimension and biome, and lets rainEases bring rain from 1
 * down to 0.4. A visible rainbow is exactly two meshes of 36 vertices per segment, each with some
 * alpha above 0. Further tests cover the once-per-tick countdown, detail settings, dimension and
 * biome filters, and when the Aether mixins apply.
 */
package rainbows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.blaze3d.vertex.MeshData;

import java.util.List;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

import rainbows.mixin.client.AetherSkyRenderEffectsMixin;
import rainbows.mixin.client.HighlandsSpecialEffectsMixin;
import rainbows.mixin.client.LevelRendererMixin;
import rainbows.util.RainbowsData;

/**
 * GameTest resets graphics to FANCY before each test, so the detail counts start from full detail.
 */
class RainbowsRenderTest extends GameTest {
    // 36 vertices a segment, 50 segments by default
    static final int VERTICES = 36 * RainbowsData.DEFAULT_RAINBOW_DETAIL;

    /**
     * The default overworld file lists minecraft:overworld, so easing rain there gives two meshes
     * of 36 × 50 = 1800 vertices each.
     */
    @Test
    void rainEasingOffDrawsARainbowAfterTheVanillaSky() throws Exception {
        start();
        enter("minecraft:overworld", "minecraft:plains");
        List<MeshData> meshes = rainEases(LevelRendererMixin.class);
        assertMainAndDouble(meshes, VERTICES);

        // The countdown steps once a game tick, however many frames are drawn
        level.rainLevel = 0F;
        // Read once rain has reached 0, so the frames below only count down.
        double countdown = Rainbows.RAINBOW.rainbowTick;
        frame(LevelRendererMixin.class);
        frame(LevelRendererMixin.class);
        // Two frames within the same game tick leave the countdown unchanged.
        assertEquals(countdown, Rainbows.RAINBOW.rainbowTick);
        level.gameTime++;
        frame(LevelRendererMixin.class);
        frame(LevelRendererMixin.class);
        // After one gameTime step the countdown has dropped by exactly one speed step, even though
        // two frames were drawn.
        assertEquals(countdown - RainbowsData.DEFAULT_RAINBOW_SPEED, Rainbows.RAINBOW.rainbowTick);
    }

    @Test
    void detailFollowsGraphicsAndStartupConfig() throws Exception {
        startupConfig("globalDetailOverride = true\nrainbowDetail = 8\n");
        start();
        enter("minecraft:overworld", "minecraft:plains");
        // The override of 8 segments gives 36 × 8 = 288 vertices per mesh.
        assertMainAndDouble(rainEases(LevelRendererMixin.class), 36 * 8);

        // FAST graphics: a quarter of the segments, 8 * 0.25 = 2
        Minecraft.getInstance().options.graphicsMode().set(GraphicsStatus.FAST);
        assertMainAndDouble(frame(LevelRendererMixin.class), 36 * 2);
    }

    /**
     * The edited file is loaded by tick() before the frames run.
     */
    @Test
    void zeroDetailDrawsNothing() throws Exception {
        start();
        enter("minecraft:overworld", "minecraft:plains");
        edit(RainbowsData.OVERWORLD, "rainbowDetail", new JsonPrimitive(0));
        tick();
        // With 0 segments, no mesh at all reaches DRAWN.
        assertTrue(rainEases(LevelRendererMixin.class).isEmpty());
    }

    @Test
    void onlyListedDimensionsAndBiomesShowRainbows() throws Exception {
        start();
        // The nether is listed in no default file, so nothing is drawn there.
        enter("minecraft:the_nether", "minecraft:plains");
        assertTrue(rainEases(LevelRendererMixin.class).isEmpty());

        edit(RainbowsData.OVERWORLD, "allowedBiomes", JsonParser.parseString("[\"minecraft:desert\"]"));
        // enter posts a tick, which also loads the desert-only biome edit, so plains in the
        // overworld is now hidden.
        enter("minecraft:overworld", "minecraft:plains");
        assertTrue(rainEases(LevelRendererMixin.class).isEmpty());
        enter("minecraft:overworld", "minecraft:desert");
        assertMainAndDouble(rainEases(LevelRendererMixin.class), VERTICES);
    }

    @Test
    void aetherSkyDrawsARainbow() throws Exception {
        start();
        // The default aether file lists aether:the_aether, so its sky handler draws here.
        enter("aether:the_aether", "aether:skyroot_meadow");
        assertMainAndDouble(rainEases(AetherSkyRenderEffectsMixin.class), VERTICES);
    }

    @Test
    void highlandsSkyDrawsARainbowInListedDimensions() throws Exception {
        start();
        // Written after start, and loaded by the tick inside enter.
        write("highlands.json", RainbowsDataTest.rainbow("1.0.0", true, "aether_ii:aether_highlands"));
        enter("aether_ii:aether_highlands", "minecraft:plains");
        assertMainAndDouble(rainEases(HighlandsSpecialEffectsMixin.class), VERTICES);
        // aether_ii:other is not listed, so the Highlands handler draws nothing there.
        enter("aether_ii:other", "minecraft:plains");
        assertTrue(rainEases(HighlandsSpecialEffectsMixin.class).isEmpty());
    }

    @Test
    void aetherMixinsApplyWhenTheirModsAreLoaded() {
        // CALLS_REAL_METHODS runs the real shouldApplyMixin, here with empty class names.
        assertTrue(mock(AetherSkyRenderEffectsMixin.class, CALLS_REAL_METHODS).shouldApplyMixin("", ""));
        assertTrue(mock(HighlandsSpecialEffectsMixin.class, CALLS_REAL_METHODS).shouldApplyMixin("", ""));
    }

    /**
     * Requires exactly two meshes, each with the given vertex count and each with an alpha above
     * 0.
     */
    static void assertMainAndDouble(List<MeshData> meshes, int vertices) {
        assertEquals(2, meshes.size());
        for (MeshData mesh : meshes) {
            assertEquals(vertices, mesh.vertices().size());
            assertTrue(highestAlpha(mesh) > 0);
        }
    }
}
