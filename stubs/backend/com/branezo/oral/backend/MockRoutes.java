package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class MockRoutes {
	static void register(Backend backend) {
	}
}
