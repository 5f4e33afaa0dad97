package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class ClearanceRoutes {
	static void register(Backend backend) {
	}
}
