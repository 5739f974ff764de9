/*
 * Checks the PlayerLeads mod under each loader by feeding console lines to a server and comparing
 * what it prints. JUnit makes a new instance per test, so server starts null. The first line
 * passed to run names the loader and boots a server with Steve and Alex, and later lines run in
 * order.
 */
package com.zallatec.playerleads;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

// Plays console lines on the stand-in server, booted through each loader's start.
class PlayerLeadsTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private MinecraftServer server;

	/**
	 * Clears the buffer on entry and again after booting, so the result holds only what these
	 * lines printed, not the startup packets.
	 */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			if (server != null) {
				server.handle(line);
			} else {
				server = new MinecraftServer(line, new PrintStream(out, true), "Steve", "Alex");
				out.reset();
			}
		}
		return out.toString();
	}

	/**
	 * Searches Steve's level and yields null when no player has the name, which the removal checks
	 * rely on.
	 */
	private ServerPlayer player(String name) {
		return server.getPlayerList().getPlayer("Steve").level().players().stream().filter(player -> player.getName().getString().equals(name)).findFirst().orElse(null);
	}

	private PlayerLeashState leash(String name) { return (PlayerLeashState) player(name); }

	private int held(String name) { return player(name).getItemInHand(InteractionHand.MAIN_HAND).getCount(); }

	@ParameterizedTest
	@ValueSource(strings = {"fabric", "forge", "neoforge"})
	void dummyCommandSpawnsAndRemovesTheDummy(String loader) throws Exception {
		assertEquals("Unknown or incomplete command: playerleads dummy\n", run(loader, "/playerleads dummy"));
		// Yaw -90 faces +x, so from x 10 the dummy is expected two blocks ahead, at x 12.
		String spawned = run("Steve tp 10 64 0 -90 0", "Steve /playerleads dummy");
		assertTrue(spawned.contains("Steve <- Spawned PlayerLeadsDummy. Hold a lead and right-click it."));
		assertTrue(spawned.contains(loader.equals("fabric") ? "PlayerLeadsDummy[embedded] logged in" : "Alex <- ClientboundPlayerInfoUpdatePacket[action=ADD_PLAYER"));
		assertEquals(12, player("PlayerLeadsDummy").getX(), 1e-9);
		assertTrue(run("Steve /playerleads dummy").contains("Steve <- Removed the PlayerLeads test dummy."));
		assertNull(player("PlayerLeadsDummy"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"fabric", "forge", "neoforge"})
	void leadHoldsAnotherPlayerOnce(String loader) throws Exception {
		assertEquals("PASS\n", run(loader, "Steve hold lead 2", "Steve use Steve"));
		assertTrue(run("Steve /playerleads dummy", "Steve use PlayerLeadsDummy").endsWith("SUCCESS\n"));
		assertEquals(1, held("Steve"));
		// With Steve at 0 64 0, the dummy stood two blocks along +z, and data key 0 must hold
		// Steve's UUID.
		assertTrue(run("list").contains("PlayerLeadsDummy at (0.00, 64.00, 2.00) holds 0 air, data {0=" + player("Steve").getUUID() + "}"));
		assertEquals(loader.equals("fabric") ? "FAIL\n" : "PASS\n", run("Alex hold lead 1", "Alex use PlayerLeadsDummy"));
		assertEquals(1, held("Alex"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"fabric", "forge", "neoforge"})
	void leadTiesToAFenceAndShearsFree(String loader) throws Exception {
		assertEquals("PASS\n", run(loader, "Alex hold lead 2", "Alex use 3 64 0"));
		// The first use ties Alex to the new fence, and using it again on the same post fails.
		assertEquals("SUCCESS\nFAIL\n", run("setblock 3 64 0 fence", "Alex use 3 64 0", "Alex use 3 64 0"));
		assertEquals(1, held("Alex"));
		assertEquals("3,64,0", leash("Alex").playerleads$getFenceAnchor());
		run("Alex tp 10 64 0", "tick 20");
		assertTrue(player("Alex").getX() < 9);
		assertEquals("SUCCESS\nPASS\n", run("Alex hold shears", "Alex use", "Alex use"));
	}

	@Test
	void holderPullsFromFiveToTenBlocksAndSnapsBeyond() throws Exception {
		run("fabric", "Steve hold lead", "Steve use Alex", "Steve tp 8 64 0", "tick 40");
		// Steve at x 8 draws Alex from 0 to a five-block gap, at x 3. At x 4 the one-block gap
		// leaves him there.
		assertEquals(3, player("Alex").getX(), 0.5);
		run("Steve tp 4 64 0", "tick 20");
		assertEquals(3, player("Alex").getX(), 0.5);
		// A 37-block gap passes the ten-block limit, so one tick snaps the leash.
		run("Steve tp 40 64 0", "tick");
		assertFalse(leash("Alex").playerleads$isLeashed());
	}

	@Test
	void leashLetsGoWhenTheHolderLeavesOrTheFenceIsGoneOrFar() throws Exception {
		run("fabric", "Alex hold lead", "Alex use Steve");
		server.getPlayerList().remove(player("Alex"));
		run("tick");
		assertNull(leash("Steve").playerleads$getHolderId());
		run("setblock 3 64 0 fence", "Steve hold lead 2", "Steve use 3 64 0", "setblock 3 64 0 air", "tick");
		assertFalse(leash("Steve").playerleads$isLeashed());
		// Moving Steve 17 blocks from the post frees him within one tick.
		run("setblock 3 64 0 fence", "Steve use 3 64 0", "Steve tp 20 64 0", "tick");
		assertFalse(leash("Steve").playerleads$isLeashed());
	}
}
