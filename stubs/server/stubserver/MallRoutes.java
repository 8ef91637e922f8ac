/* Part of the stand-in backend (see StubServer): the home, mall, goods, search, comments and cart endpoints. */
package stubserver;

final class MallRoutes {

    static void register(StubServer s) {
    }
}
