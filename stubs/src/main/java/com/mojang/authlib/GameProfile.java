// Stand-in for Mojang's authlib, not its code.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
