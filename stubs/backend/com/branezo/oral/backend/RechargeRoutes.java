package com.branezo.oral.backend;

/**
 * Part of the backend replacement (see Backend).
 */
class RechargeRoutes {
	static void register(Backend backend) {
	}
}
