package backend;

/**
 * Backend stand-in: the WeChat sign-in stand-in (code to token to user info).
 */
class WeChat {

    static void install(Server s) {
    }
}
