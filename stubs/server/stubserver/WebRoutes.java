/* Part of the stand-in backend (see StubServer): the web page, pharmacy gateway, sign-in and pay-server endpoints. */
package stubserver;

final class WebRoutes {

    static void register(StubServer s) {
    }
}
