package backend;

/**
 * Backend stand-in: the chat relay that carries chat bodies between users.
 */
class Relay {

    static void install(Server s) {
    }
}
