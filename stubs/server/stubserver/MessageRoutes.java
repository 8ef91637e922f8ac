/* Part of the stand-in backend (see StubServer): the message, news and activity endpoints. */
package stubserver;

final class MessageRoutes {

    static void register(StubServer s) {
    }
}
