package backend;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01152.
 */
class Modes01152 {

    static void install(Server s) {
    }
}
