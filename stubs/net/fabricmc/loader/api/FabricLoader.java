// Stand-in for Fabric Loader's FabricLoader: tells which side the host runs.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** Set by the host before the entrypoints run. */
    public static EnvType environmentType = EnvType.SERVER;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return environmentType;
    }
}
