/* Part of the stand-in backend (see StubServer): the order and payment endpoints. */
package stubserver;

final class OrderRoutes {

    static void register(StubServer s) {
    }
}
