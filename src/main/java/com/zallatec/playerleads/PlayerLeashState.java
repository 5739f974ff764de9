/*
 * Leash state that PlayerMixin adds to each Player: a holder UUID or a fence anchor string.
 */
package com.zallatec.playerleads;

import java.util.UUID;

public interface PlayerLeashState {
	UUID playerleads$getHolderId();

	void playerleads$setHolderId(UUID holderId);

	String playerleads$getFenceAnchor();

	void playerleads$setFenceAnchor(String anchor);

	/**
	 * A null holder and an empty anchor mean free; the anchor must never be null.
	 */
	default boolean playerleads$isLeashed() {
		return playerleads$getHolderId() != null || !playerleads$getFenceAnchor().isEmpty();
	}
}
