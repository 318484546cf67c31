package backend;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01158.
 */
class Modes01158 {

    static void install(Server s) {
    }
}
