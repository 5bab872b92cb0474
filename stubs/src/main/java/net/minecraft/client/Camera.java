// Stand-in for Minecraft's Camera: only handed on to the sky renderers.
package net.minecraft.client;

public class Camera {
}
