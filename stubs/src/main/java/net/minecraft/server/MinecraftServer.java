// Stand-in for Minecraft, not its code: a server with one level, driven from the console by lines that
// each play an action of a player's client.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Loader;

import io.netty.channel.embedded.EmbeddedChannel;

import java.io.*;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.*;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;

public class MinecraftServer {
	private final PrintStream out;
	private final ServerLevel level = new ServerLevel(this);
	private final PlayerList playerList = new PlayerList(this);
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final Loader loader;

	// Boots the loader with the mod, joins the players at 0 64 0 and registers the commands.
	public MinecraftServer(String loaderName, PrintStream out, String... playerNames) throws Exception {
		this.out = out;
		loader = Loader.boot(loaderName);
		for (String name : playerNames) {
			// Each player gets a random UUID, whereas an offline server derives it from the name.
			GameProfile profile = new GameProfile(UUID.randomUUID(), name);
			ServerPlayer player = new ServerPlayer(this, level, profile, ClientInformation.createDefault());
			player.setPos(0, 64, 0);
			Connection connection = new Connection(PacketFlow.SERVERBOUND);
			new EmbeddedChannel(connection);
			playerList.placeNewPlayer(connection, player, CommonListenerCookie.createInitial(profile, false));
		}
		loader.registerCommands(dispatcher);
		printPackets();
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(args[0], System.out, Arrays.copyOfRange(args, 1, args.length));
		new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::handle);
	}

	public PlayerList getPlayerList() { return playerList; }
	public PlayerList m_6846_() { return getPlayerList(); }
	public void print(String line) { out.println(line); }

	// Runs one line: "[player] /command", "tick [n]", "list", "setblock x y z fence|air",
	// "player hold item [count]", "player tp x y z [yaw pitch]" or "player use [player | x y z]".
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		InteractionHand hand = InteractionHand.MAIN_HAND;
		try {
			if (line.isBlank()) {
				return;
			} else if (line.contains("/")) {
				dispatcher.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(words[0].startsWith("/") ? null : player(words[0])));
			} else if (words[0].equals("tick")) {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					// A tick runs only each player's own tick, over a copy of the level's list.
					// The game's tick also advances the level, its other entities and the network.
					List.copyOf(level.players()).forEach(ServerPlayer::tick);
				}
			} else if (words[0].equals("list")) {
				for (ServerPlayer player : level.players()) {
					print(player.getName().getString() + " at " + player.position() + " holds " + player.getItemInHand(hand) + ", data " + player.getEntityData());
				}
			} else if (words[0].equals("setblock")) {
				// Any word but fence places a plain Block, whereas the game's setblock looks the
				// block up by its id.
				level.setBlockAndUpdate(blockPos(words, 1), (words[4].equals("fence") ? new FenceBlock() : new Block()).defaultBlockState());
			} else if (words[1].equals("hold")) {
				player(words[0]).setItemInHand(hand, new ItemStack(Items.byName(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
			} else if (words[1].equals("tp")) {
				ServerPlayer player = player(words[0]);
				player.setPos(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				if (words.length > 6) {
					player.setYRot(Float.parseFloat(words[5]));
					player.setXRot(Float.parseFloat(words[6]));
				}
			} else if (words[1].equals("use")) {
				// Targets are named directly, with no reach check as in the game.
				print(String.valueOf(loader.use(player(words[0]), hand, words.length == 3 ? player(words[2]) : null, words.length > 3 ? new BlockHitResult(blockPos(words, 2)) : null)));
			} else {
				print("Unknown action " + words[1]);
			}
		} catch (CommandSyntaxException e) {
			print(e.getMessage());
		} catch (Exception e) {
			print("Error: " + e);
		}
		printPackets();
	}

	private ServerPlayer player(String name) {
		return level.players().stream().filter(player -> player.getName().getString().equals(name)).findFirst().orElseThrow(() -> new IllegalArgumentException("No player " + name));
	}

	private static BlockPos blockPos(String[] words, int from) {
		return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	private void printPackets() {
		for (ServerPlayer player : playerList.getPlayers()) {
			for (Object packet; (packet = ((EmbeddedChannel) player.connection.channel()).readOutbound()) != null;) {
				print(player.getName().getString() + " <- " + packet);
			}
		}
	}
}
