/* Part of the stand-in backend (see StubServer): the city and drug-store endpoints. */
package stubserver;

import static stubserver.StubServer.ok;

final class StoreRoutes {

    static void register(StubServer s) {
        Store store = s.store;
        // 城市列表：城市及其下的区县（cities.json）
        s.on("rest/city/list", req -> ok(store.table("cities")));
    }
}
