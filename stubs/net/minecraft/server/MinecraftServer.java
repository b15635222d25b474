// Stand-in for the server and the Fabric loader.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_7157;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MinecraftServer {
    public final class_3218 world = new class_3218();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() throws Exception {
        String main = new String(getClass().getResourceAsStream("/fabric.mod.json").readAllBytes())
                .replaceAll("(?s).*\"main\": \\[\"([^\"]+)\".*", "$1");
        ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
        // Passes a null environment, where Fabric passes a real value.
        CommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, new class_7157(), null));
    }

    /**
     * Only fires tick listeners; a real tick also updates worlds, so items here never move.
     */
    public void tick() { ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.accept(this)); }
    public void stop() { ServerLifecycleEvents.SERVER_STOPPED.forEach(listener -> listener.accept(this)); }

    public String run(String command) {
        try {
            return "" + dispatcher.execute(command, new class_2168(world));
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; !line.equals("stop"); Thread.sleep(50)) {
            while (console.ready() && !(line = console.readLine()).equals("stop")) {
                System.out.println(server.run(line));
            }
            server.tick();
        }
        server.stop();
    }
}
