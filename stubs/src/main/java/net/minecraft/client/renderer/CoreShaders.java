// Stand-in for Minecraft's CoreShaders: a shader is only a name here.
package net.minecraft.client.renderer;

public class CoreShaders {
    public static final String POSITION_COLOR = "position_color";
}
