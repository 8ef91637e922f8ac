/* Part of the stand-in backend (see StubServer): the inquiry and health-service endpoints. */
package stubserver;

final class InquiryRoutes {

    static void register(StubServer s) {
    }
}
