package stubserver;

/**
 * The replacement server's routes that both sides read: a position's detail, a hunter's page, a
 * client company, the seeker's profile and resume preview, the VIP services and their orders.
 */
class SharedRoutes {

	static void register(final ReplacementServer server) {
	}
}
