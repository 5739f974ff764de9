// Stand-in for the Fabric loader, not its code.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
