/* Part of the stand-in backend (see StubServer): the profile endpoints (phone, passwords, pay password, avatar, addresses, real name, points). */
package stubserver;

final class ProfileRoutes {

    static void register(StubServer s) {
    }
}
