/* Part of the stand-in API server (see StubServer). */
package stubs;

final class Profile {
    private Profile() {
    }

    static void install(StubServer server) {
    }
}
