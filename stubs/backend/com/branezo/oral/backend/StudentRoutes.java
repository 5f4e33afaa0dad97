package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class StudentRoutes {
	static void register(Backend backend) {
	}
}
