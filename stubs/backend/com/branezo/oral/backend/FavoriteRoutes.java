package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class FavoriteRoutes {
	static void register(Backend backend) {
	}
}
