package backend;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01178.
 */
class Modes01178 {

    static void install(Server s) {
    }
}
