/* Part of the stand-in API server (see StubServer). */
package stubs;

final class Payments {
    private Payments() {
    }

    static void install(StubServer server) {
    }
}
