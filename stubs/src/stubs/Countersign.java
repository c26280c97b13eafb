/* Part of the stand-in API server (see StubServer). */
package stubs;

final class Countersign {
    private Countersign() {
    }

    static void install(StubServer server) {
    }
}
