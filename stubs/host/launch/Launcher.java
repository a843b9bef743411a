// The stand-in host's launcher: does Fabric Loader's part. It readies Mixin with the mod's mixin
// config, then runs the game stand-in (host.game.GameHost) inside a class loader that passes every
// game and mod class through Mixin's transformer. It names no game class itself. The one argument
// "server" starts a dedicated server instead of the game.
package host.launch;

import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        Mixins.addConfiguration("lootrush.mixins.json");
        boolean dedicated = args.length > 0 && args[0].equals("server");
        MixinEnvironment.getDefaultEnvironment().setSide(dedicated ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        // Without the move to the default phase Mixin applies nothing; the method is package-private.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Thread.currentThread().setContextClassLoader(HostMixinService.LOADER);
        Class.forName("host.game.GameHost", true, HostMixinService.LOADER).getMethod("run", boolean.class).invoke(null, dedicated);
    }
}
