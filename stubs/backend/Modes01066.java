package backend;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01066.
 */
class Modes01066 {

    static void install(Server s) {
    }
}
