// Stand-in for the app's gateway: the login info a web page's presenter asks for with the token the page hands over
// (issue "Web container, JS bridges, AIDL services and games": jsToAndroid.refreshUserInfo). The answer is the user
// of the request's access token in the Store. Not part of the app.
package backend;

public final class Web2Handlers {
    private Web2Handlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids-service/api/identity/login/info", r -> StartHandlers.userInfo(r.user()));
    }
}
