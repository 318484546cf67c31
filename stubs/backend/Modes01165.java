package backend;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01165.
 */
class Modes01165 {

    static void install(Server s) {
    }
}
