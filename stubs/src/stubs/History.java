/* Part of the stand-in API server (see StubServer). */
package stubs;

final class History {
    private History() {
    }

    static void install(StubServer server) {
    }
}
