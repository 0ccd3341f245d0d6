// Stand-in for NeoForge's RegisterEvent: records what each registry received.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, List<ResourceLocation>> registered = new LinkedHashMap<>();

    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name,
                             Supplier<T> valueSupplier) {
        // Runs every supplier whatever the key; NeoForge's RegisterEvent ignores keys other than
        // its own registry's.
        valueSupplier.get();
        registered.computeIfAbsent(registryKey.location(), key -> new ArrayList<>()).add(name);
    }

    /** Stand-in only: the ids registered, per registry. */
    public Map<ResourceLocation, List<ResourceLocation>> getRegistered() {
        return registered;
    }
}
