/* Part of the stand-in backend (see StubServer): the city and drug-store endpoints. */
package stubserver;

final class StoreRoutes {

    static void register(StubServer s) {
    }
}
