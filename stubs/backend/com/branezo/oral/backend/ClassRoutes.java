package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class ClassRoutes {
	static void register(Backend backend) {
	}
}
