package stubserver;

public class HouseApi {
    public static void register(StubServer s) {
    }
}
