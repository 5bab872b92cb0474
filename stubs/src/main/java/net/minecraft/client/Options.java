// Stand-in for Minecraft's Options: the graphics mode alone, FANCY unless the host sets it.
package net.minecraft.client;

public class Options {
    private final OptionInstance<GraphicsStatus> graphicsMode = new OptionInstance<>(GraphicsStatus.FANCY);

    public OptionInstance<GraphicsStatus> graphicsMode() {
        return graphicsMode;
    }
}
