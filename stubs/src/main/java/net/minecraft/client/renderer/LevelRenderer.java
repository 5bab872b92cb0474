// Stand-in for Minecraft's LevelRenderer: renderSky is the vanilla sky's hook and draws nothing here.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

import org.joml.Matrix4f;

public class LevelRenderer {
    public void renderSky(Matrix4f frustumMatrix, Matrix4f projectionMatrix, float partialTick, Camera camera, boolean isFoggy, Runnable skyFogSetup) {
    }
}
