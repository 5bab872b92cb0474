// Stand-in for Minecraft's VertexFormat: the formats are only names here.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode {
        QUADS
    }
}
