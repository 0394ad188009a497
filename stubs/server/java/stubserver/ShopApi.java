package stubserver;

public class ShopApi {
    public static void register(StubServer s) {
    }
}
