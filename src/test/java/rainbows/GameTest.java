/*
 * Gives every test a fresh game folder and resets the static state that the mod and the sky code
 * keep between calls. A test starts the mod, writes config files and posts ticks so they load,
 * then enters a level. frame draws one sky, calls the chosen mixin handler reflectively, checks
 * the profiler and returns the meshes drawn. rainEases runs two such frames across a tick in which
 * rain drops from 1 to 0.4.
 */
package rainbows;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.MeshData;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.aetherteam.aether.client.renderer.level.AetherSkyRenderEffects;
import com.aetherteam.aetherii.client.renderer.level.HighlandsSpecialEffects;

import net.minecraft.client.Camera;
import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.Profiler;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.Mockito;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import rainbows.mixin.client.AetherSkyRenderEffectsMixin;
import rainbows.mixin.client.LevelRendererMixin;
import rainbows.util.RainbowsData;
import rainbows.util.RainbowsRenderer;

/**
 * Plays the host: a fresh game folder per test, the mod started as NeoForge starts it, a player in
 * a level at noon, and skies drawn with each mixin's handler called after them as Mixin would.
 */
abstract class GameTest {
    /**
     * JUnit supplies a new empty directory for each test.
     */
    @TempDir
    Path gameDir;
    ClientLevel level;

    /**
     * The renderer, data caches, profiler path and graphics option are all static or shared, so
     * they are cleared to keep one test's state out of the next. FANCY is restored because a
     * render test switches to FAST.
     */
    @BeforeEach
    void resetGame() {
        FMLPaths.gameDir = gameDir;
        RainbowsData.DATA_CACHE.clear();
        RainbowsData.LAST_MODIFIED_TIMES.clear();
        Rainbows.RAINBOW.rainbowTick = 0;
        Rainbows.RAINBOW.deltaBrightness = 0;
        // oldGameTime is static, so without this reset a later test could start with a game time
        // left over from an earlier one.
        RainbowsRenderer.oldGameTime = 0;
        Profiler.PATH.clear();
        Minecraft.getInstance().options.graphicsMode().set(GraphicsStatus.FANCY);
    }

    /**
     * Same order as at mod load: construct on a new mod bus, then post common setup.
     */
    void start() {
        IEventBus modEventBus = BusBuilder.builder().build();
        new Rainbows(modEventBus, ModList.get().getModContainerById(Rainbows.MODID).orElseThrow());
        modEventBus.post(new FMLCommonSetupEvent());
    }

    /**
     * Fires the listener that Rainbows adds, which reloads changed config files.
     */
    void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    Path file(String name) {
        return gameDir.resolve("config/rainbows").resolve(name);
    }

    JsonObject read(String name) {
        return RainbowsData.readJsonFile(file(name).toString());
    }

    // Writes a rainbow file with a later modified time, so that the next tick sees the change
    void write(String name, JsonObject json) throws IOException {
        Path path = file(name);
        // A file that does not exist yet counts as time 0.
        long before = Files.exists(path) ? path.toFile().lastModified() : 0;
        RainbowsData.createFile(json, path.toString());
        // A rewrite within the same second can keep the old timestamp, so it is pushed to at least
        // 2 s past the previous one. For example, a previous time of 10000 with the new one still
        // 10000 gives 12000; a later real time is kept as it is.
        path.toFile().setLastModified(Math.max(before + 2000, path.toFile().lastModified()));
    }

    /**
     * Reads, changes one key and writes back, so the file's other keys survive.
     */
    void edit(String name, String key, JsonElement value) throws IOException {
        JsonObject json = read(name);
        json.add(key, value);
        write(name, json);
    }

    /**
     * Must run before start(), since the startup file is read when the mod registers its config.
     */
    void startupConfig(String toml) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/rainbows-startup.toml"), toml);
    }

    /**
     * Posts a tick at the end so config reloads happen with this level already in place.
     */
    void enter(String dimension, String biome) {
        level = new ClientLevel(ResourceLocation.parse(dimension), ResourceLocation.parse(biome));
        level.dayTime = 6000;
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = new LocalPlayer(new BlockPos(0, 64, 0));
        tick();
    }

    // Rain at 1, then easing to 0.4 over one game tick: the meshes of the frame after that
    List<MeshData> rainEases(Class<?> mixin) throws Exception {
        // The first frame records full rain, and the gameTime step lets the second frame see the
        // change as a new tick.
        level.rainLevel = 1F;
        frame(mixin);
        level.rainLevel = 0.4F;
        level.gameTime++;
        return frame(mixin);
    }

    List<MeshData> frame(Class<?> mixin) throws Exception {
        // Cleared first, so the returned list holds only this frame's meshes.
        BufferUploader.DRAWN.clear();
        Matrix4f pose = new Matrix4f();
        Matrix4f projection = new Matrix4f();
        Camera camera = new Camera();
        Runnable fog = () -> {};
        Object[] args;
        if (mixin == LevelRendererMixin.class) {
            new LevelRenderer().renderSky(pose, projection, 0F, camera, false, fog);
            args = new Object[] {pose, projection, 0F, camera, false, fog, new CallbackInfo("renderSky", false)};
        } else {
            boolean drawn = mixin == AetherSkyRenderEffectsMixin.class
                    ? new AetherSkyRenderEffects().renderSky(level, 0, 0F, pose, camera, projection, false, fog)
                    : new HighlandsSpecialEffects().renderSky(level, 0, 0F, pose, camera, projection, false, fog);
            // The Aether skies get tick 0 and partial tick 0, and their return value is passed as
            // the callback's.
            args = new Object[] {level, 0, 0F, pose, camera, projection, false, fog, new CallbackInfoReturnable<>("renderSky", true, drawn)};
        }
        Method handler = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(Inject.class)).findFirst().orElseThrow();
        handler.setAccessible(true);
        // A Mockito mock provides an instance of the abstract mixin without a constructor.
        // LevelRendererMixin's handler is private, so the mock cannot stub it and the handler's
        // own body runs.
        handler.invoke(Mockito.mock(mixin), args);
        // Every frame closes the profiler sections it opens
        Assertions.assertEquals("[]", Profiler.PATH.toString());
        // A copy is returned because the next frame clears DRAWN.
        return new ArrayList<>(BufferUploader.DRAWN);
    }

    /**
     * Takes the largest index-6 (alpha) value over the mesh's vertices, and 0 for an empty mesh.
     */
    static float highestAlpha(MeshData mesh) {
        float alpha = 0;
        for (float[] vertex : mesh.vertices()) {
            alpha = Math.max(alpha, vertex[6]);
        }
        return alpha;
    }
}
