/* Part of the stand-in API server (see StubServer). */
package stubs;

final class Checkpost {
    private Checkpost() {
    }

    static void install(StubServer server) {
    }
}
