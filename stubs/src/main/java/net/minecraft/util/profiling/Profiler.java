// Stand-in for Minecraft's Profiler: hands out a profiler that records nothing.
package net.minecraft.util.profiling;

public class Profiler {
    private static final ProfilerFiller INACTIVE = new ProfilerFiller() {
    };

    public static ProfilerFiller get() {
        return INACTIVE;
    }
}
