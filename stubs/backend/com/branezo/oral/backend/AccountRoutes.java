package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class AccountRoutes {
	static void register(Backend backend) {
	}
}
