/* Part of the stand-in API server (see StubServer). */
package stubs;

final class Accounts {
    private Accounts() {
    }

    static void install(StubServer server) {
    }
}
