// Stand-in for Minecraft's BufferUploader: instead of drawing, it keeps each mesh it is given, so
// that a host can read what was drawn (and clear the list between frames).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferUploader {
    public static final List<MeshData> DRAWN = new ArrayList<>();

    public static void drawWithShader(MeshData meshData) {
        DRAWN.add(meshData);
    }
}
