/* Part of the stand-in backend (see StubServer): the claim endpoints. */
package stubserver;

final class ClaimRoutes {

    static void register(StubServer s) {
    }
}
