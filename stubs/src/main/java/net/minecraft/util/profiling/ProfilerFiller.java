// Stand-in for Minecraft's ProfilerFiller: the sections of a profile.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void push(String name);

    void pop();
}
