// Stand-in for NeoForge's ModList: knows each mod listed in a META-INF/neoforge.mods.toml on the
// classpath.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class ModList {
    private static ModList instance;
    private final Map<String, ModContainer> mods = new HashMap<>();

    private ModList() {
        try {
            for (URL file : Collections.list(ModList.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                List<Config> entries = new TomlParser().parse(file).get("mods");
                for (Config mod : entries) {
                    String modId = mod.get("modId");
                    // Versions are kept as written: NeoForge fills a ${file.jarVersion} version
                    // from the jar manifest, and this stub does not.
                    mods.put(modId, new ModContainer(modId, new DefaultArtifactVersion(mod.getOrElse("version", "1"))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized ModList get() {
        if (instance == null) {
            instance = new ModList();
        }
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
