package ru.lorrenia.stubserver;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): the app store's page of an app, which
 * manager.VersionManager reads for the store's version (plain http). GET /store/apps/details?id=
 * answers an HTML page whose div[itemprop=softwareVersion] holds the version of that app in
 * "store_apps" ({id, version}); an unknown id gets 404.
 */
final class StorePageRoutes {

    private StorePageRoutes() {
    }

    static void register(Router router) {
        router.route(Router.STORE, "GET", "/store/apps/details", req -> {
            JsonObject app = req.store().find("store_apps", req.param("id"));
            if (app == null) {
                return Json.error(404, "Приложение не найдено", "id");
            }
            return new MockResponse()
                    .setResponseCode(200)
                    .setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><div itemprop=\"softwareVersion\">" + Json.string(app, "version")
                            + "</div></body></html>");
        });
    }
}
