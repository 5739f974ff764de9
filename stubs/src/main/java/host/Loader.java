// Stand-in for the mod loaders, not their code: each boots the mod its own way and hands it the game's
// actions through its own events.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.*;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.*;
import net.minecraft.commands.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.bus.api.ICancellableEvent;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public interface Loader {
	void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) throws Exception;

	// A right-click on the target, else on the block hit, else in the air.
	InteractionResult use(ServerPlayer player, InteractionHand hand, Entity target, BlockHitResult hit) throws Exception;

	static Loader boot(String name) throws Exception {
		return switch (name) {
		case "fabric" -> new Fabric();
		case "forge" -> new Forge();
		case "neoforge" -> new NeoForge();
		default -> throw new IllegalArgumentException("Unknown loader " + name);
		};
	}

	// Constructs each mod's class: the one annotated with its modId, beside the mods file.
	private static void constructMods(String modsFile, Class<?> annotation) throws Exception {
		URL url = ClassLoader.getSystemResource(modsFile);
		for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
			try (Stream<Path> files = Files.walk(Path.of(url.toURI()).getParent().getParent())) {
				for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
					ClassNode node = new ClassNode();
					new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
					for (AnnotationNode found : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
						if (found.desc.equals(Type.getDescriptor(annotation)) && found.values.get(1).equals(mod.get("modId"))) {
							// Only a public no-argument constructor is used. NeoForge can also
							// pass the mod's event bus and container to the constructor.
							Class.forName(node.name.replace('/', '.')).getConstructor().newInstance();
						}
					}
				}
			}
		}
	}

	final class Fabric implements Loader {
		Fabric() throws Exception {
			JsonObject mod = new JsonParser().parse(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))).getAsJsonObject();
			// Only main entrypoints run, each as a plain class name. Fabric also runs server
			// entrypoints on a dedicated server and accepts object entries.
			for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
				((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
			}
		}

		public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
			// The game's registry access does not exist here.
			CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);
		}

		public InteractionResult use(ServerPlayer player, InteractionHand hand, Entity target, BlockHitResult hit) {
			return target != null ? UseEntityCallback.EVENT.invoker().interact(player, player.level(), hand, target, null)
				: hit != null ? UseBlockCallback.EVENT.invoker().interact(player, player.level(), hand, hit)
				: UseItemCallback.EVENT.invoker().interact(player, player.level(), hand);
		}
	}

	final class Forge implements Loader {
		Forge() throws Exception { constructMods("META-INF/mods.toml", net.minecraftforge.fml.common.Mod.class); }

		public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) throws Exception {
			MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		}

		public InteractionResult use(ServerPlayer player, InteractionHand hand, Entity target, BlockHitResult hit) throws Exception {
			PlayerInteractEvent event = target != null ? new PlayerInteractEvent.EntityInteract(player, hand, target)
				: hit != null ? new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos())
				: new PlayerInteractEvent.RightClickItem(player, hand);
			// An event that no handler cancels returns PASS here and nothing else happens. In
			// Forge, an uncanceled interaction goes on to the game's own handling.
			return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
		}
	}

	final class NeoForge implements Loader {
		NeoForge() throws Exception { constructMods("META-INF/neoforge.mods.toml", net.neoforged.fml.common.Mod.class); }

		public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
			net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.RegisterCommandsEvent(dispatcher));
		}

		public InteractionResult use(ServerPlayer player, InteractionHand hand, Entity target, BlockHitResult hit) {
			net.neoforged.neoforge.event.entity.player.PlayerInteractEvent event = target != null
				? new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract(player, hand, target)
				: hit != null ? new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos())
				: new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand);
			// As with Forge, no vanilla handling follows an uncanceled event, whereas NeoForge
			// would let it go ahead.
			return ((ICancellableEvent) net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event)).isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
		}
	}
}
