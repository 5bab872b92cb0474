/*
 * Runs the mod headless for 4800 game ticks and prints a table of what its rainbow drew. It
 * configures the game folder, then starts the mod by building it on a fresh mod bus and posting
 * common setup. It then fixes one level and player and picks a sky handler from the dimension's
 * namespace. Each tick posts the client tick event, which reloads changed config files, and then
 * draws three frames of sky plus handler. Every 300 ticks it sums the meshes of that tick's last
 * frame into one row.
 */
package rainbows.example;

import com.aetherteam.aether.client.renderer.level.AetherSkyRenderEffects;
import com.aetherteam.aetherii.client.renderer.level.HighlandsSpecialEffects;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.MeshData;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;

import net.bytebuddy.ByteBuddy;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import rainbows.Rainbows;
import rainbows.mixin.client.AetherSkyRenderEffectsMixin;
import rainbows.mixin.client.HighlandsSpecialEffectsMixin;
import rainbows.mixin.client.LevelRendererMixin;

/**
 * Plays the host for the mod: NeoForge starts it in a game folder, a player stands in a level at
 * noon while a rain shower eases off, and each frame draws the level's sky and then, as Mixin's
 * weaving would, the handler that the mod injects after that sky.
 * Arguments: game folder, dimension id, and optionally a biome id (minecraft:plains).
 */
public class RainbowsExample {
    /**
     * 4800 is the last tick run; with the inclusive loop below that is 4801 ticks and 17 report
     * rows, at ticks 0, 300, …, 4800.
     */
    static final int TICKS = 4800;
    /**
     * Gives partial ticks of 0, 1/3 and 2/3 within each tick.
     */
    static final int FRAMES_PER_TICK = 3;

    public static void main(String[] args) throws Exception {
        // Must be set before the mod is built, so that the config files it reads and writes land
        // under args[0].
        FMLPaths.gameDir = Path.of(args[0]);
        IEventBus modEventBus = BusBuilder.builder().build();
        new Rainbows(modEventBus, ModList.get().getModContainerById(Rainbows.MODID).orElseThrow());
        // Posted only after the constructor has returned, so that whatever it registered on
        // modEventBus receives the event.
        modEventBus.post(new FMLCommonSetupEvent());

        // With two arguments the biome falls back to minecraft:plains.
        ClientLevel level = new ClientLevel(ResourceLocation.parse(args[1]), ResourceLocation.parse(args.length > 2 ? args[2] : "minecraft:plains"));
        level.dayTime = 6000;
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = level;
        minecraft.player = new LocalPlayer(new BlockPos(0, 64, 0));
        // Only the namespace is checked: "aether:the_aether" gives "aether" and the Aether
        // handler, "aether_ii:…" gives the Highlands one, and any other namespace gets the vanilla
        // LevelRenderer handler.
        String namespace = level.dimension().location().namespace();
        Class<?> mixin = namespace.equals("aether") ? AetherSkyRenderEffectsMixin.class
                : namespace.equals("aether_ii") ? HighlandsSpecialEffectsMixin.class : LevelRendererMixin.class;
        // Takes the first method carrying @Inject, and throws if the chosen class has none.
        Method handler = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(Inject.class)).findFirst().orElseThrow();
        // Needed because LevelRendererMixin's handler is private.
        handler.setAccessible(true);
        // The mixin classes are abstract (LevelRendererMixin is), so ByteBuddy builds an empty
        // concrete subclass. That gives an instance the handler can be invoked on.
        Object hook = new ByteBuddy().subclass(mixin).make().load(mixin.getClassLoader()).getLoaded().getDeclaredConstructor().newInstance();

        System.out.println("tick  rain  countdown  vertices  highest alpha");
        for (int tick = 0; tick <= TICKS; tick++) {
            // All frames of one tick share this gameTime; only the next tick changes it.
            level.gameTime = tick;
            // Full rain for 100 ticks, then it eases off by 0.01 a tick
            level.rainLevel = Math.max(0, Math.min(1, (200 - tick) / 100F));
            // Runs the listener that Rainbows registered, so config edits on disk are picked up
            // before this tick's frames draw.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            for (int frame = 0; frame < FRAMES_PER_TICK; frame++) {
                // Cleared every frame, so after the frame loop DRAWN holds only the last frame's
                // meshes, which is what the report reads.
                BufferUploader.DRAWN.clear();
                float partialTick = (float) frame / FRAMES_PER_TICK;
                Matrix4f pose = new Matrix4f();
                Matrix4f projection = new Matrix4f();
                Camera camera = new Camera();
                Runnable fog = () -> {};
                if (mixin == LevelRendererMixin.class) {
                    new LevelRenderer().renderSky(pose, projection, partialTick, camera, false, fog);
                    // The vanilla renderSky returns void, so a plain non-cancellable CallbackInfo
                    // is passed.
                    handler.invoke(hook, pose, projection, partialTick, camera, false, fog, new CallbackInfo("renderSky", false));
                } else {
                    // The Aether skies take their arguments in a different order and return
                    // whether they drew. That result is handed to the handler as the callback's
                    // return value.
                    boolean drawn = mixin == AetherSkyRenderEffectsMixin.class
                            ? new AetherSkyRenderEffects().renderSky(level, tick, partialTick, pose, camera, projection, false, fog)
                            : new HighlandsSpecialEffects().renderSky(level, tick, partialTick, pose, camera, projection, false, fog);
                    handler.invoke(hook, level, tick, partialTick, pose, camera, projection, false, fog, new CallbackInfoReturnable<>("renderSky", true, drawn));
                }
            }
            // Rows are printed every 300 ticks: 0, 300, …, 4800.
            if (tick % 300 == 0) {
                int vertices = 0;
                float alpha = 0;
                for (MeshData mesh : BufferUploader.DRAWN) {
                    vertices += mesh.vertices().size();
                    for (float[] vertex : mesh.vertices()) {
                        // Index 6 is alpha in BufferBuilder's {x, y, z, red, green, blue, alpha}
                        // vertex layout.
                        alpha = Math.max(alpha, vertex[6]);
                    }
                }
                // rainbowTick is a double, so %9.0f prints it rounded with no decimals.
                System.out.printf("%4d  %.2f  %9.0f  %8d  %.4f%n", tick, level.rainLevel, Rainbows.RAINBOW.rainbowTick, vertices, alpha);
            }
        }
    }
}
