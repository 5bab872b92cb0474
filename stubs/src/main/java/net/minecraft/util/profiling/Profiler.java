// Stand-in for Minecraft's Profiler: hands out one profiler that only keeps the sections still open.
package net.minecraft.util.profiling;

import java.util.ArrayDeque;
import java.util.Deque;

public class Profiler {
    // The open sections, innermost first
    public static final Deque<String> PATH = new ArrayDeque<>();
    private static final ProfilerFiller ACTIVE = new ProfilerFiller() {
        @Override
        public void push(String name) {
            PATH.push(name);
        }

        @Override
        public void pop() {
            PATH.pop();
        }
    };

    public static ProfilerFiller get() {
        return ACTIVE;
    }
}
