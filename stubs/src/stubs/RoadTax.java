/* Part of the stand-in API server (see StubServer). */
package stubs;

final class RoadTax {
    private RoadTax() {
    }

    static void install(StubServer server) {
    }
}
