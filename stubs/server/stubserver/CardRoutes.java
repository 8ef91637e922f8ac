/* Part of the stand-in backend (see StubServer): the coupon, card and medication-reminder endpoints. */
package stubserver;

final class CardRoutes {

    static void register(StubServer s) {
    }
}
