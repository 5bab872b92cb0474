/*
 * Draws a sky rainbow and a fainter outer second rainbow, both as rings of coloured quads,
 * starting one whenever rain eases off. Each frame, render first updates a biome-driven fade
 * through checkBiome and works out a time-of-day brightness. It then starts or advances a
 * countdown in rainbowTick, but only when game time has moved on. Finally it sets blend and depth
 * state, rotates the pose to follow the sky and calls renderRainbow twice. renderRainbow builds
 * the bands of each segment by shrinking the ring coordinates over and over by the thickness
 * factor, taking each band's colour from getColor. Between frames the object keeps rainbowTick,
 * rainbowDoubleTick, deltaBrightness and oldRainLevel, and oldGameTime is static, so every
 * instance shares it.
 */
package rainbows.util;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.CoreShaders;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.Mth;
import net.minecraft.util.profiling.Profiler;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.joml.Matrix4f;

import rainbows.config.Config;

public class RainbowsRenderer {

    /**
     * Phase that grows each game tick while a rainbow is active; it feeds the noise that varies
     * the second rainbow's alpha.
     */
    public double rainbowDoubleTick;
    /**
     * Countdown of the active rainbow, set to 5000 at start; a rainbow is drawn only while it is
     * above zero.
     */
    public double rainbowTick;
    /**
     * Game time seen on the last call, used so the countdown moves once per game tick rather than
     * once per frame.
     */
    public static long oldGameTime;
    /**
     * Rain level from the previous frame, compared with the current one to detect rain easing off.
     */
    public float oldRainLevel;

    // Biome-based fade of the rainbow brightness
    public static final double BRIGHTNESS_MIN_VALUE = 0.0;
    public static final double BRIGHTNESS_MAX_VALUE = 1.0;
    /**
     * Step applied to deltaBrightness on each checkBiome call, so a full fade between 0 and 1
     * takes 10000 calls.
     */
    public static final double BRIGHTNESS_DELTA_INCREMENT = 0.0001;
    public double currentBrightnessValue = 0.0;
    /**
     * Starts at 0, so no rainbow is visible until checkBiome has raised it over many frames.
     */
    public double deltaBrightness = BRIGHTNESS_MIN_VALUE;

    /**
     * Called once per frame; it returns early while there is no player or level, and it must run
     * before anything that reads oldRainLevel or oldGameTime in the same frame.
     */
    public void render(RainbowsData data, Minecraft minecraft, Level level, PoseStack poseStack, Matrix4f matrix, float partialTicks) {
        LocalPlayer player = minecraft.player;

        if (player == null || level == null) {
            return;
        }

        // Runs before the brightness is computed, so this frame's alpha already uses the updated
        // fade.
        checkBiome(data, minecraft, level);

        ProfilerFiller profiler = Profiler.get();
        profiler.push("rainbow");

        // Length of a rainbow's countdown; the alpha curve below reaches zero again at exactly
        // this value.
        int finalTickTime = 5000;
        float rainLevel = level.getRainLevel(partialTicks);
        float time = level.getTimeOfDay(partialTicks);

        // Time-phase-based brightness:
        // Use the cosine function to smoothly map to 0..1
        // This yields full brightness around noon and zero brightness around midnight
        // positioned so that sunrise/sunset occur at day/night transitions.
        double brightness = Mth.clamp(Math.cos(2D * Math.PI * time) * 3D, 0D, 1D) * deltaBrightness;

        // Start a rainbow when the rain is easing off while it is bright enough
        if (rainLevel < 0.5F && oldRainLevel > rainLevel && brightness > 0 && rainbowTick <= 0) {
            // Checking rainbowTick <= 0 keeps a rainbow that is still running from being
            // restarted.
            rainbowTick = finalTickTime;
        }

        if (rainbowTick > 0) {
            // On a remote server the countdown always advances. In singleplayer it pauses with the
            // game. Because game time must have moved, a high frame rate does not speed the
            // rainbow up.
            if (oldGameTime < level.getGameTime() && (!Minecraft.getInstance().isLocalServer() || !minecraft.isPaused())) {
                // Fresh rain ends the rainbow faster: at rain level 0.4 the countdown loses an
                // extra 20 per tick, and below 0.1 it loses nothing extra.
                double isRainingAgainMod = rainLevel > 0.1F ? 50D * rainLevel : 0D;
                rainbowTick -= data.rainbowSpeed + isRainingAgainMod;
                rainbowDoubleTick += data.rainbowDoubleSpeed;
            }

            // At tick 5000 the sine argument is about π, so alpha starts near 0; it peaks at
            // argument π/2 (tick about 3536) and falls back to 0 as the tick reaches 0, scaled by
            // brightness.
            double alpha = Math.sin(Math.pow(rainbowTick * 0.0003544658838845707D, 2.0D)) * brightness;
            double distance = data.rainbowDistance;
            poseStack.pushPose();
            // Depth writes stay off while the translucent quads are drawn so they do not hide what
            // is drawn after them, and culling is off so the rings show from either side.
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull();
            // The X rotation follows the time of day, so the ring turns with the sky; the
            // translate then pushes it out along Z by the configured distance and height offset.
            poseStack.mulPose(Axis.YP.rotationDegrees(-90));
            poseStack.mulPose(Axis.XP.rotationDegrees(time * 360F + 90F));
            poseStack.translate(0, data.rainbowHeightOffset, distance);
            Matrix4f matrixTranslated = poseStack.last().pose();

            // Noise factor driven by rainbowDoubleTick; it only scales the second rainbow's alpha.
            double doubleRainbowAlpha = RHelpers.noise(rainbowDoubleTick, 1L, 2, 0, 1, 1.0D);

            // Main rainbow
            renderRainbow(data, minecraft, player, level, poseStack, matrixTranslated, profiler, alpha, distance,
                    data.rainbowWidthDeg, data.rainbowHeightDeg, data.rainbowThickness, 1.0D);

            // Double rainbow with noise-varied, reduced alpha and no white band
            renderRainbow(data, minecraft, player, level, poseStack, matrixTranslated, profiler,
                    alpha * data.rainbowDoubleAlpha * doubleRainbowAlpha,
                    distance, data.rainbowDoubleWidthDeg, data.rainbowDoubleHeightDeg, data.rainbowDoubleThickness, 0D);

            // Restores the depth, blend and cull state changed above, and pops the pose pushed
            // before the rotations.
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            RenderSystem.enableCull();
            poseStack.popPose();
        }
        // Matches the push at the start, whether or not a rainbow was drawn.
        profiler.pop();

        // Saved after drawing so that the next frame compares against this frame's values.
        oldGameTime = level.getGameTime();
        oldRainLevel = rainLevel;
    }

    /**
     * Draws one elliptical ring in the plane z = 0 of the given matrix, made of nine quads per
     * segment: eight gradient bands and a white centre disc. Alpha scales every colour, while
     * whiteAlphaFactor only switches the white parts on or off.
     */
    public void renderRainbow(RainbowsData data, Minecraft minecraft, LocalPlayer player, Level level,
                              PoseStack poseStack, Matrix4f matrix, ProfilerFiller profiler,
                              double alpha, double distance,
                              double radiusDegX, double radiusDegY,
                              double thickness,
                              double whiteAlphaFactor) {

        poseStack.pushPose();

        Tesselator tesselator = Tesselator.getInstance();
        BufferBuilder bufferBuilder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        // A white shader colour leaves the vertex colours unchanged.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.setShader(CoreShaders.POSITION_COLOR);
        profiler.push("vertexLoop");

        // A global detail setting in the startup config, when enabled, replaces the per-rainbow
        // detail.
        int detail = Config.STARTUP.globalDetailOverride.get() ? Config.STARTUP.rainbowDetail.get() : data.rainbowDetail;
        // Fast graphics uses a quarter of the segments, for example detail 64 gives 16.
        float segments = (float) (Minecraft.getInstance().options.graphicsMode().get() == GraphicsStatus.FAST ? detail * 0.25D : detail);
        // With no segments there is nothing to draw, so the profiler section and the pose are
        // popped here to keep them balanced.
        if (segments == 0) {
            profiler.pop();
            poseStack.popPose();
            return;
        }

        // Colour slot 0 falls to the default case of getColor and has alpha 0, so the outer edge
        // of the red band is fully transparent and fades in.
        float red1 = getColor(data, 0).get(0);
        float green1 = getColor(data, 0).get(1);
        float blue1 = getColor(data, 0).get(2);
        float alpha1 = (float) (getColor(data, 0).get(3) * data.rainbowAlpha * alpha);

        float red2 = getColor(data, 1).get(0);
        float green2 = getColor(data, 1).get(1);
        float blue2 = getColor(data, 1).get(2);
        float alpha2 = (float) (getColor(data, 1).get(3) * data.rainbowAlpha * alpha);

        float red3 = getColor(data, 2).get(0);
        float green3 = getColor(data, 2).get(1);
        float blue3 = getColor(data, 2).get(2);
        float alpha3 = (float) (getColor(data, 2).get(3) * data.rainbowAlpha * alpha);

        float red4 = getColor(data, 3).get(0);
        float green4 = getColor(data, 3).get(1);
        float blue4 = getColor(data, 3).get(2);
        float alpha4 = (float) (getColor(data, 3).get(3) * data.rainbowAlpha * alpha);

        float red5 = getColor(data, 4).get(0);
        float green5 = getColor(data, 4).get(1);
        float blue5 = getColor(data, 4).get(2);
        float alpha5 = (float) (getColor(data, 4).get(3) * data.rainbowAlpha * alpha);

        float red6 = getColor(data, 5).get(0);
        float green6 = getColor(data, 5).get(1);
        float blue6 = getColor(data, 5).get(2);
        float alpha6 = (float) (getColor(data, 5).get(3) * data.rainbowAlpha * alpha);

        float red7 = getColor(data, 6).get(0);
        float green7 = getColor(data, 6).get(1);
        float blue7 = getColor(data, 6).get(2);
        float alpha7 = (float) (getColor(data, 6).get(3) * data.rainbowAlpha * alpha);

        float red8 = getColor(data, 7).get(0);
        float green8 = getColor(data, 7).get(1);
        float blue8 = getColor(data, 7).get(2);
        float alpha8 = (float) (getColor(data, 7).get(3) * data.rainbowAlpha * alpha);

        float red9 = getColor(data, 8).get(0);
        float green9 = getColor(data, 8).get(1);
        float blue9 = getColor(data, 8).get(2);
        float alphaWhite = (float) (getColor(data, 8).get(3) * data.rainbowAlpha * alpha);

        // Any positive factor leaves the white alpha unscaled; zero or less removes the inner
        // white band and the centre disc.
        if (whiteAlphaFactor <= 0) alphaWhite = 0.0F;

        // Each colour band is the previous ring scaled inward by the thickness factor
        for (int l = 0; l < segments; l++) {
            double ratio = (double) l / segments;
            double ratio_to_the_next_one = (double) (l + 1) / segments;
            double ratio_for_pos = Math.PI * 2 * ratio;
            double ratio_for_pos_next = Math.PI * 2 * ratio_to_the_next_one;

            // The radius is the distance times the tangent of the angle, for example a distance of
            // 100 at 45 degrees gives 100; width and height use separate angles, so the ring can
            // be an ellipse.
            float sin1 = (float) (Math.sin(ratio_for_pos) * (distance * Math.tan(Math.toRadians(radiusDegX))));
            float sin2 = (float) (Math.sin(ratio_for_pos_next) * (distance * Math.tan(Math.toRadians(radiusDegX))));
            float cos1 = (float) (Math.cos(ratio_for_pos) * (distance * Math.tan(Math.toRadians(radiusDegY))));
            float cos2 = (float) (Math.cos(ratio_for_pos_next) * (distance * Math.tan(Math.toRadians(radiusDegY))));

            float thicknessF = (float) thickness;
            // Each quad takes two outer vertices in one colour and two inner ones in the next, so
            // the GPU blends a gradient across the band. The reversed order on the inner edge
            // keeps the four corners going around the quad.
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red1, green1, blue1, alpha1);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red1, green1, blue1, alpha1);
            sin1 *= thicknessF;
            sin2 *= thicknessF;
            cos1 *= thicknessF;
            cos2 *= thicknessF;
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red2, green2, blue2, alpha2);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red2, green2, blue2, alpha2);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red2, green2, blue2, alpha2);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red2, green2, blue2, alpha2);
            sin1 *= thicknessF;
            sin2 *= thicknessF;
            cos1 *= thicknessF;
            cos2 *= thicknessF;
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red3, green3, blue3, alpha3);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red3, green3, blue3, alpha3);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red3, green3, blue3, alpha3);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red3, green3, blue3, alpha3);
            sin1 *= thicknessF;
            sin2 *= thicknessF;
            cos1 *= thicknessF;
            cos2 *= thicknessF;
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red4, green4, blue4, alpha4);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red4, green4, blue4, alpha4);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red4, green4, blue4, alpha4);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red4, green4, blue4, alpha4);
            sin1 *= thicknessF;
            sin2 *= thicknessF;
            cos1 *= thicknessF;
            cos2 *= thicknessF;
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red5, green5, blue5, alpha5);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red5, green5, blue5, alpha5);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red5, green5, blue5, alpha5);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red5, green5, blue5, alpha5);
            sin1 *= thicknessF;
            sin2 *= thicknessF;
            cos1 *= thicknessF;
            cos2 *= thicknessF;
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red6, green6, blue6, alpha6);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red6, green6, blue6, alpha6);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red6, green6, blue6, alpha6);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red6, green6, blue6, alpha6);
            sin1 *= thicknessF;
            sin2 *= thicknessF;
            cos1 *= thicknessF;
            cos2 *= thicknessF;
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red7, green7, blue7, alpha7);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red7, green7, blue7, alpha7);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red7, green7, blue7, alpha7);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red7, green7, blue7, alpha7);
            sin1 *= thicknessF;
            sin2 *= thicknessF;
            cos1 *= thicknessF;
            cos2 *= thicknessF;
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red8, green8, blue8, alpha8);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red8, green8, blue8, alpha8);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red8, green8, blue8, alpha8);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red8, green8, blue8, alpha8);
            sin1 *= thicknessF;
            sin2 *= thicknessF;
            cos1 *= thicknessF;
            cos2 *= thicknessF;
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red9, green9, blue9, alphaWhite);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red9, green9, blue9, alphaWhite);
            bufferBuilder.addVertex(matrix, sin1, cos1, 0F).setColor(red9, green9, blue9, alphaWhite);
            bufferBuilder.addVertex(matrix, sin2, cos2, 0F).setColor(red9, green9, blue9, alphaWhite);
            // Two vertices at the centre close the last quad into a triangle, filling the inside
            // of the ring with the white colour.
            bufferBuilder.addVertex(matrix, 0F, 0F, 0F).setColor(red9, green9, blue9, alphaWhite);
            bufferBuilder.addVertex(matrix, 0F, 0F, 0F).setColor(red9, green9, blue9, alphaWhite);
        }

        profiler.pop();
        profiler.push("draw");
        // All segments are uploaded and drawn in one call after the loop.
        BufferUploader.drawWithShader(bufferBuilder.buildOrThrow());
        profiler.pop();

        poseStack.popPose();
    }

    /**
     * Indices 1 to 8 give red, orange, yellow, green, cyan, blue, violet and white, each with that
     * colour's alpha from the data. Any other index, including 0, gives red with alpha 0. A new
     * list is built on every call.
     */
    public List<Float> getColor(RainbowsData data, int color) {
        return switch (color) {
            case 1 -> Arrays.asList(1.0F, 0.0F, 0.0F, (float) data.alphaRed);
            case 2 -> Arrays.asList(1.0F, 0.5F, 0.0F, (float) data.alphaOrange);
            case 3 -> Arrays.asList(1.0F, 1.0F, 0.0F, (float) data.alphaYellow);
            case 4 -> Arrays.asList(0.0F, 1.0F, 0.0F, (float) data.alphaGreen);
            case 5 -> Arrays.asList(0.0F, 1.0F, 1.0F, (float) data.alphaCyan);
            case 6 -> Arrays.asList(0.0F, 0.0F, 1.0F, (float) data.alphaBlue);
            case 7 -> Arrays.asList(0.5F, 0.0F, 1.0F, (float) data.alphaViolet);
            case 8 -> Arrays.asList(1.0F, 1.0F, 1.0F, (float) data.alphaWhite);
            default -> Arrays.asList(1.0F, 0.0F, 0.0F, 0.0F);
        };
    }

    /**
     * Moves deltaBrightness one step toward 1 when the allowed-biome list is empty or holds the
     * player's biome, and one step toward 0 otherwise. The player must be non-null, which render
     * checks first.
     */
    public void checkBiome(RainbowsData data, Minecraft minecraft, Level level) {
        if (!data.allowedBiomes.isEmpty()) {
            Biome biome = level.getBiome(minecraft.player.blockPosition()).value();
            if (biome != null) {
                // Compares the biome's registry key, as text in namespace:path form, with the
                // configured strings.
                boolean validBiome = data.allowedBiomes.contains(level.registryAccess().lookupOrThrow(Registries.BIOME).getKey(biome).toString());
                if (validBiome && deltaBrightness < BRIGHTNESS_MAX_VALUE) {
                    deltaBrightness = Math.min(BRIGHTNESS_MAX_VALUE, deltaBrightness + BRIGHTNESS_DELTA_INCREMENT);
                } else if (!validBiome && deltaBrightness > BRIGHTNESS_MIN_VALUE) {
                    deltaBrightness = Math.max(BRIGHTNESS_MIN_VALUE, deltaBrightness - BRIGHTNESS_DELTA_INCREMENT);
                }
            }
        } else if (data.allowedBiomes.isEmpty() && deltaBrightness < BRIGHTNESS_MAX_VALUE) {
            deltaBrightness = Math.min(BRIGHTNESS_MAX_VALUE, deltaBrightness + BRIGHTNESS_DELTA_INCREMENT);
        }
    }
}
