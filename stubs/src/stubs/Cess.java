/* Part of the stand-in API server (see StubServer). */
package stubs;

final class Cess {
    private Cess() {
    }

    static void install(StubServer server) {
    }
}
