/* Part of the stand-in backend (see StubServer): the city and drug-store endpoints. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.ok;

final class StoreRoutes {

    static void register(StubServer s) {
        Store store = s.store;
        // 城市列表：城市及其下的区县（cities.json）
        s.on("rest/city/list", req -> ok(store.table("cities")));
        // 线下药店：按城市、区县、关键字筛选；带位置时算出距离（米），sort=1 时由近到远；分页
        s.on("rest/realShop/list", req -> {
            String keyword = req.p("keyword");
            String lat = req.p("latitude");
            String lon = req.p("longitude");
            List<JSONObject> shops = new ArrayList<>();
            for (Object o : store.table("stores")) {
                JSONObject shop = (JSONObject) ((JSONObject) o).clone();
                if (req.p("cityId") != null && !req.p("cityId").equals(shop.getString("cityId"))
                        || req.p("areaId") != null && !req.p("areaId").equals(shop.getString("areaId"))
                        || keyword != null && !shop.getString("shopName").contains(keyword)
                        && !shop.getString("detailAddress").contains(keyword)) {
                    continue;
                }
                shop.put("distance", lat == null || lon == null ? 0 : distance(Double.parseDouble(lat),
                        Double.parseDouble(lon), shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")));
                shops.add(shop);
            }
            if (req.i("sort", 0) == 1 && lat != null && lon != null) {
                shops.sort((a, b) -> Integer.compare(a.getIntValue("distance"), b.getIntValue("distance")));
            }
            int size = req.i("pageSize", 10);
            int from = Math.max(0, (req.i("currentPageNo", 1) - 1) * size);
            JSONArray page = new JSONArray();
            page.addAll(shops.subList(Math.min(from, shops.size()), Math.min(from + size, shops.size())));
            return ok(page);
        });
    }

    /** 两点间的球面距离（米） */
    static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
