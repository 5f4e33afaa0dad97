package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class WaitingRoutes {
	static void register(Backend backend) {
	}
}
