package rainbows;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rainbows.config.Config;
import rainbows.util.RainbowsData;
import rainbows.util.RainbowsRenderer;

@Mod(Rainbows.MODID)
public class Rainbows {
    public static final String MODID = "rainbows";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
    /**
     * One renderer draws every config file's rainbow; the mixins call it after each sky.
     */
    public static final RainbowsRenderer RAINBOW = new RainbowsRenderer();

    public Rainbows(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.STARTUP, Config.STARTUP_SPEC);
        RainbowsData.init(modEventBus);
        // Each client tick picks up config files that were added, edited or deleted while playing.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> RainbowsData.updateConfigs());
    }
}
