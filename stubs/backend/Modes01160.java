package backend;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01160.
 */
class Modes01160 {

    static void install(Server s) {
    }
}
