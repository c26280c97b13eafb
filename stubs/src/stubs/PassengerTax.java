/* Part of the stand-in API server (see StubServer). */
package stubs;

final class PassengerTax {
    private PassengerTax() {
    }

    static void install(StubServer server) {
    }
}
