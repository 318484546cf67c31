package backend;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01150.
 */
class Modes01150 {

    static void install(Server s) {
    }
}
