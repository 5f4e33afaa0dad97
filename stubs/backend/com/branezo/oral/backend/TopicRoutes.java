package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class TopicRoutes {
	static void register(Backend backend) {
	}
}
