package backend;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01168.
 */
class Modes01168 {

    static void install(Server s) {
    }
}
